/*
 * Sends a rename for one logged-in device as form parameters: the base parameters, the fixed
 * action ACTION_RENAME_DEVICE, the device's rowId and newName exactly as given. This class does no
 * trimming or length check. The map is rebuilt on each getParams call, so fragment must still have
 * a context then.
 */
package unnamed;

import com.android.volley.Response;
import com.renlera.frag.ProfileFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * POST to the device front controller giving one logged-in device a new name.
 */
public final class DeviceRenameRequest extends ApiPostRequest {
    public final ProfileFragment fragment;
    public final LoggedInDevice device;
    public final String newName;

    public DeviceRenameRequest(final ProfileFragment fragment, final Response.Listener<String> listener, final Response.ErrorListener errorListener, final LoggedInDevice device, final String newName) {
        super(1, "https://vod.example/api-v3/mobile/app.php", listener, errorListener);
        this.fragment = fragment;
        this.device = device;
        this.newName = newName;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> map = AppUtils.getBaseParams(fragment.getContext());
        map.put("action", "ACTION_RENAME_DEVICE");
        map.put("row_id", device.rowId);
        map.put("new_name", newName);
        return map;
    }
}
