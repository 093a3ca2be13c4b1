/*
 * Builds a POST body from the app's base parameters plus one name and value supplied by a web
 * page. The parameters are assembled only when the request asks for them.
 */
package unnamed;

import com.renlera.activity.WebActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * POST from WebActivity's pages back to the app's API: the account's base parameters plus one
 * parameter the page handed over (WebActivity.sendRequest).
 */
public final class WebParamRequest extends ApiPostRequest {
    public final WebActivity activity;
    public final String param;
    public final String value;

    @Override
    public final Map getParams() {
        // The base parameters are fetched fresh on each call. The page's parameter is put last, so
        // if its name matches a base parameter it overrides that one.
        HashMap params = AppUtils.getBaseParams(this.activity.getBaseContext());
        params.put(this.param, this.value);
        return params;
    }

    public WebParamRequest(WebActivity activity, String url, ResponseCallback listener, ResponseCallback errorListener, String param, String value) {
        super(url, listener, errorListener);
        this.activity = activity;
        this.param = param;
        this.value = value;
    }
}
