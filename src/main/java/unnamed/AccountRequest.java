/*
 * Builds the form parameters for an API request in one of two modes, fixed by which constructor
 * ran. The first constructor targets a fixed endpoint and asks for shared-account info using the
 * given code. The second takes the URL from the caller and sends the value as a token. Both modes
 * start from the base parameters built from the activity's base context, and the two callbacks go
 * unchanged to the parent request.
 */
package unnamed;

import com.renlera.activity.HomeActivity;

import java.util.HashMap;
import java.util.Map;

public final class AccountRequest extends ApiPostRequest {
    public final int kind;
    public final HomeActivity activity;
    public final String value;

    public AccountRequest(HomeActivity homeActivity, HomeActivityCallback homeActivityCallback, HomeActivityCallback homeActivityCallback2, String value) {
        super(1, "https://api.service.example/api-v3/mobile/app.php", homeActivityCallback, homeActivityCallback2);
        this.kind = 1;
        this.activity = homeActivity;
        this.value = value;
    }

    @Override
    public final Map getParams() {
        // Kind 0 comes only from the URL-taking constructor. Every other kind, which here can only
        // be 1, takes the default branch.
        switch (this.kind) {
            case 0:
                HomeActivity homeActivity = this.activity;
                HashMap buildRequestParams = AppUtils.getBaseParams(homeActivity.getBaseContext());
                buildRequestParams.put("token", this.value);
                return buildRequestParams;
            default:
                HashMap buildRequestParams2 = AppUtils.getBaseParams(this.activity.getBaseContext());
                buildRequestParams2.put("action", "ACTION_GET_SHARED_ACCOUNT_INFO");
                buildRequestParams2.put("share_account_code", this.value);
                return buildRequestParams2;
        }
    }

    public AccountRequest(HomeActivity homeActivity, String url, HomeActivityCallback homeActivityCallback, HomeActivityCallback homeActivityCallback2, String value) {
        super(1, url, homeActivityCallback, homeActivityCallback2);
        this.kind = 0;
        this.activity = homeActivity;
        this.value = value;
    }
}
