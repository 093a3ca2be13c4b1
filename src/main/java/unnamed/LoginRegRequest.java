/*
 * A request whose form body is built from the login screen when the params are read. getParams
 * starts from AppUtils.getBaseParams. Depending on the mode, it either returns those params
 * unchanged or adds the email and password typed into LoginRegActivity's static inputs, and in
 * mode 1 also the device id and a fixed device type.
 */
package unnamed;

import android.provider.Settings;

import com.android.volley.Response;
import com.renlera.activity.LoginRegActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Mode picks the form fields sent with the request.
 */
public final class LoginRegRequest extends ApiPostRequest {
   /**
    * Fixed at construction and read on every getParams call.
    */
   public final int mode;
   /**
    * Its base context feeds getBaseParams and supplies the content resolver used for the device
    * id.
    */
   public final LoginRegActivity activity;

   public LoginRegRequest(LoginRegActivity a, String s, Response.Listener<String> rs, Response.ErrorListener el, int mode) {
      super(1, s, rs, el);
      this.mode = mode;
      this.activity = a;
   }

   /**
    * This constructor always uses mode 0, which sends only the base params.
    */
   public LoginRegRequest(LoginRegActivity a, String s, Response.Listener<String> rs, Response.ErrorListener el) {
      super(s, rs, el);
      this.mode = 0;
      this.activity = a;
   }

   @Override
   public final Map getParams() {
      HashMap params = null;
        int mode = this.mode;
        final LoginRegActivity activity = this.activity;
        // Mode 1 adds email, password, device id and device_type "1". Any mode above 1 adds only
        // email and password.
        switch (mode) {
            case 0: {
                // Mode 0 returns the base params map at once, with no fields added.
                return AppUtils.getBaseParams(activity.getBaseContext());
            }
            case 1: {
                params = AppUtils.getBaseParams(activity.getBaseContext());
                // Email and password come from static fields on LoginRegActivity. They are read
                // when the params are built, not when the request is created.
                params.put("email", LoginRegActivity.emailInput.getText().toString());
                params.put("password", LoginRegActivity.passwordInput.getText().toString());
                // The device id is the ANDROID_ID string from secure settings.
                params.put("deviceId", Settings.Secure.getString(activity.getBaseContext().getContentResolver(), "android_id"));
                // device_type is always the string "1", whatever device runs the app.
                params.put("device_type", "1");
                break;
            }
            // Negative modes also end here, so they too send email and password.
            default: {
                params = AppUtils.getBaseParams(activity.getBaseContext());
                params.put("email", LoginRegActivity.emailInput.getText().toString());
                params.put("password", LoginRegActivity.passwordInput.getText().toString());
                break;
            }
        }
      return params;
   }
}
