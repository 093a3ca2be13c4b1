/*
 * Sends one action against a logged-in device as form parameters: the base parameters, an action
 * name chosen from kind, and the device's rowId. Only kind 1 maps to ACTION_DISABLE_DEVICE; any
 * other kind sends ACTION_BLOCK_DEVICE. The map is rebuilt on each getParams call and reads the
 * fragment's context at that moment.
 */
package unnamed;

import com.android.volley.Response;
import com.renlera.frag.ProfileFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * POST to the device front controller acting on one logged-in device: kind 1 disables (removes)
 * it, kind 2 blocks it for good.
 */
public final class DeviceActionRequest extends ApiPostRequest {
    public final ProfileFragment fragment;
    public final LoggedInDevice device;
    public final int kind;

    public DeviceActionRequest(final ProfileFragment fragment, final Response.Listener<String> listener, final Response.ErrorListener errorListener, final LoggedInDevice device, final int kind) {
        super(1, "https://vod.example/api-v3/mobile/app.php", listener, errorListener);
        this.fragment = fragment;
        this.device = device;
        this.kind = kind;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> map = AppUtils.getBaseParams(fragment.getContext());
        map.put("action", kind == 1 ? "ACTION_DISABLE_DEVICE" : "ACTION_BLOCK_DEVICE");
        map.put("row_id", device.rowId);
        return map;
    }
}
