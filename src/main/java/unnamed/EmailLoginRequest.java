/*
 * Builds the form body of the device-account login. It starts from the base parameters of
 * AppUtils.getBaseParams and adds the account name picked in the chooser as "email". The URL and
 * both listeners go to ApiPostRequest.
 */
package unnamed;

import android.accounts.AccountManager;
import android.content.Intent;

import com.android.volley.Response;
import com.renlera.activity.LoginRegActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Device-account login: posts the base params and the email of the account picked in the
 * account chooser (the chooser's result intent) to AppUtils.EMAIL_LOGIN_URL.
 */
public final class EmailLoginRequest extends ApiPostRequest {
    public final LoginRegActivity activity;
    public final Intent accountData;

    public EmailLoginRequest(LoginRegActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener, Intent accountData) {
        super(AppUtils.EMAIL_LOGIN_URL, listener, errorListener);
        this.activity = activity;
        this.accountData = accountData;
    }

    @Override
    public final Map getParams() {
        // The intent is read each time getParams runs, not when the request is constructed.
        HashMap params = AppUtils.getBaseParams(this.activity.getBaseContext());
        // If the result intent has no account-name extra, the value stored under "email" is null.
        params.put("email", this.accountData.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
        return params;
    }
}
