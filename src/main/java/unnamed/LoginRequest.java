/*
 * Builds the form parameters for a POST request from the manual login fragment's email and
 * password fields, added on top of the app's base parameters. Kind 0 also sends the device's
 * Android ID and a device type of "1"; any other kind sends only email and password.
 */
package unnamed;

import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.renlera.frag.LoginManualFragment;

import java.util.HashMap;
import java.util.Map;

public final class LoginRequest
extends ApiPostRequest {
    public final int kind;
    public final LoginManualFragment fragment;

    public LoginRequest(LoginManualFragment loginManualFragment, String string, Response.Listener<String> responseListener, Response.ErrorListener errorListener, int n) {
        // Method 1 is Volley's Request.Method.POST.
        super(1, string, responseListener, errorListener);
        this.kind = n;
        this.fragment = loginManualFragment;
    }

    @Override
    public final Map getParams() {
        Fragment loginManualFragment = this.fragment;
        switch (this.kind) {
            case 0: {
                HashMap hashMap = AppUtils.getBaseParams(loginManualFragment.getContext());
                // The fields are static on LoginManualFragment, so their text is read when Volley
                // asks for the params, not when the request was built.
                hashMap.put("email", LoginManualFragment.emailField.getText().toString());
                hashMap.put("password", LoginManualFragment.passwordField.getText().toString());
                hashMap.put("deviceId", Settings.Secure.getString(loginManualFragment.getContext().getContentResolver(), "android_id"));
                hashMap.put("device_type", "1");
                return hashMap;
            }
            default: {
                HashMap hashMap = AppUtils.getBaseParams(loginManualFragment.getContext());
                hashMap.put("email", LoginManualFragment.emailField.getText().toString());
                hashMap.put("password", LoginManualFragment.passwordField.getText().toString());
                return hashMap;
            }
        }
    }
}
