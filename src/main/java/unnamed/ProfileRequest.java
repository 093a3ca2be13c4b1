/*
 * POST request whose form parameters are the app's base parameters plus an entry chosen by
 * requestType. Types 1 and 2 add an action name, type 4 asks for 10 history items, types 0 and 3
 * send only the base set, and any other value asks for 5 history items. The fragment supplies the
 * Context used to build the base parameters.
 */
package unnamed;

import com.android.volley.Response;
import com.renlera.frag.ProfileFragment;

import java.util.HashMap;
import java.util.Map;

public final class ProfileRequest extends ApiPostRequest {
    public final ProfileFragment fragment;
    public final int requestType;

    public ProfileRequest(final ProfileFragment fragment, final Response.Listener<String> listener, final Response.ErrorListener errorListener, final int requestType) {
        // This constructor targets a fixed endpoint; the other takes any URL.
        super(1, "https://vod.example/api-v3/mobile/app.php", listener, errorListener);
        this.requestType = requestType;
        this.fragment = fragment;
    }

    public ProfileRequest(final ProfileFragment fragment, final String url, final Response.Listener<String> listener, final Response.ErrorListener errorListener, final int requestType) {
        super(1, url, listener, errorListener);
        this.requestType = requestType;
        this.fragment = fragment;
    }

    @Override
    public final Map getParams() {
        int requestType = this.requestType;
        ProfileFragment fragment = this.fragment;
        HashMap map = null;
        switch (requestType) {
            case 0: {
                map = AppUtils.getBaseParams(fragment.getContext());
                break;
            }
            case 1: {
                map = AppUtils.getBaseParams(fragment.getContext());
                map.put("action", "ACTION_GET_LOGGED_IN_DEVICES");
                break;
            }
            case 2: {
                map = AppUtils.getBaseParams(fragment.getContext());
                map.put("action", "ACTION_GET_SHARE_ACCOUNT_BODY");
                break;
            }
            case 3: {
                map = AppUtils.getBaseParams(fragment.getContext());
                break;
            }
            case 4: {
                map = AppUtils.getBaseParams(fragment.getContext());
                map.put("num_history", "10");
                break;
            }
            // Any type outside 0 to 4, negatives included, lands here.
            default: {
                map = AppUtils.getBaseParams(fragment.getContext());
                map.put("num_history", "5");
                break;
            }
        }
        return map;
    }
}
