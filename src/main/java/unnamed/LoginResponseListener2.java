/*
 * Volley success and error callbacks for LoginRegActivity requests, with one class serving several
 * requests and kind choosing the branch. Kind 3 handles a login reply: it parses the JSON, saves
 * the user and subscription fields to preferences and opens HomeActivity, or it shows a
 * device-limit or error dialog. The default success branch shows the server's message as info or
 * error. Error kinds 4 and default dismiss the progress dialog and show a bare Error dialog, and
 * kind 1 and default log the failure. Apart from kind 0's success path, each branch acts only when
 * the activity's base context is non-null, which guards against a finished activity.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlera.App;
import com.renlera.activity.HomeActivity;
import com.renlera.activity.LoginRegActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResponseListener2 implements Response.Listener<String>, Response.ErrorListener {
    public final int kind;
    public final LoginRegActivity activity;

    public LoginResponseListener2(LoginRegActivity loginRegActivity, int i) {
        this.kind = i;
        this.activity = loginRegActivity;
    }

    @Override
    public void onErrorResponse(VolleyError err) {
        // Kind 1 only logs. Kind 4 only shows the dialog. Every other kind does both.
        switch (kind) {
            case 1:
                if (this.activity.getBaseContext() != null) {
                    err.toString();
                    AppUtils.logError("Error: Cannot login due to network error: ".concat(String.valueOf(err)));
                    return;
                }
                return;
            case 4:
                if (this.activity.getBaseContext() != null) {
                    err.toString();
                    LoginRegActivity loginRegActivity = this.activity;
                    // The progress dialog is dismissed first so it no longer shows under the
                    // alert. This assumes progressDialog is non-null whenever this request kind is
                    // in flight.
                    loginRegActivity.progressDialog.dismiss();
                    // The dialog has only a title and no message, so the error text reaches only
                    // the log, and only in the default branch.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(loginRegActivity).setTitle("Error");
                    alertDialogBuilder.create();
                    // The dialog is marked non-cancelable after create() and before it is shown.
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton("OK", new DialogButtonListener(25));
                    alertDialogBuilder.show();
                    return;
                }
                return;
            default:
                if (this.activity.getBaseContext() != null) {
                    LoginRegActivity loginRegActivity2 = this.activity;
                    loginRegActivity2.progressDialog.dismiss();
                    AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(loginRegActivity2).setTitle("Error");
                    // Same order as kind 4: create, then setCancelable(false), then show, so the
                    // user must press OK to leave the dialog.
                    alertDialogBuilder2.create();
                    alertDialogBuilder2.setCancelable(false);
                    alertDialogBuilder2.setPositiveButton("OK", new DialogButtonListener(28));
                    alertDialogBuilder2.show();
                    AppUtils.logError("Error: Cannot login due to network error: ".concat(String.valueOf(err)));
                    return;
                }
                return;
        }
    }

    @Override
    public void onResponse(String str) {
        LoginRegActivity loginRegActivity;
        JSONObject jSONObject;
        switch (kind) {
            // Kind 0 ignores the response body entirely.
            case 0:
                this.activity.getBaseContext();
                return;
            case 2:
                if (this.activity.getBaseContext() != null) {
                    this.activity.getBaseContext();
                    String[] strArr2 = AppUtils.tags;
                    // The raw response is cached under RESPONSE_KEY_FEED_2 only when
                    // App.debugEnabled is set; otherwise it is dropped.
                    if (App.debugEnabled) {
                        AppUtils.cacheResponse(this.activity.getBaseContext(), "RESPONSE_KEY_FEED_2", str);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                if (this.activity.getBaseContext() != null) {
                    try {
                        // Malformed JSON or a missing key makes JSONObject throw JSONException,
                        // which the catch below absorbs.
                        jSONObject = new JSONObject(str);
                        String string = jSONObject.getString("status");
                        // Status is compared as a string. "0" means success, "4" means the device
                        // limit was reached, and anything else is treated as an error.
                        if (string.equals("0")) {
                            // All five fields are read before any preference is written, so if one
                            // key is missing nothing is stored and no navigation happens.
                            String string2 = jSONObject.getString("id");
                            String string3 = jSONObject.getString("email");
                            String string4 = jSONObject.getString("isThereValidSubscription");
                            String string5 = jSONObject.getString("subscription_end_date");
                            String string6 = jSONObject.getString("plan_name");
                            AppUtils.putPrefString(this.activity.getBaseContext(), "KEY_USER_ID", string2);
                            AppUtils.putPrefString(this.activity.getBaseContext(), "KEY_USER_EMAIL", string3);
                            AppUtils.putPrefString(this.activity.getBaseContext(), "KEY_IS_THERE_VALID_SUBSCRIPTION", string4);
                            AppUtils.putPrefString(this.activity.getBaseContext(), "KEY_SUBSCRIPTION_END_DATE", string5);
                            AppUtils.putPrefString(this.activity.getBaseContext(), "KEY_SUBSCRIPTION_PLAN_NAME", string6);
                            Toast.makeText(this.activity.getBaseContext(), "Login Successful", Toast.LENGTH_LONG).show();
                            Intent homeIntent = new Intent(this.activity.getBaseContext(), HomeActivity.class);
                            this.activity.startActivity(homeIntent);
                            // finish() removes the login screen from the back stack after
                            // HomeActivity is started.
                            this.activity.finish();
                        } else if (string.equals("4")) {
                            // The server's message is shown with a Logout button handled by
                            // DialogClickHandler code 9 on this activity. If message is missing,
                            // the JSONException skips the dialog.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity).setTitle("Too many devices").setMessage(jSONObject.getString("message"));
                            alertDialogBuilder.setPositiveButton("Logout", new DialogClickHandler(this.activity, 9));
                            alertDialogBuilder.show();
                        } else {
                            AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this.activity).setTitle("Error").setMessage(jSONObject.getString("message"));
                            alertDialogBuilder2.setPositiveButton("Close", new DialogButtonListener(24));
                            alertDialogBuilder2.show();
                        }
                    } catch (JSONException unused) {
                        // In this branch parse failures are not logged or shown. Control only
                        // falls through to dismiss the progress dialog.
                        String[] strArr22 = AppUtils.tags;
                    }
                    // The progress dialog is dismissed after every outcome, including parse
                    // failure and after finish() on success.
                    loginRegActivity = this.activity;
                    loginRegActivity.progressDialog.dismiss();
                    return;
                }
                return;
            default:
                if (this.activity.getBaseContext() != null) {
                    try {
                        jSONObject = new JSONObject(str);
                        // Used for replies that carry only a status and a message. "0" shows the
                        // message as Info, and any other status shows it as Error.
                        if (jSONObject.getString("status").equals("0")) {
                            AlertDialog.Builder alertDialogBuilder3 = new AlertDialog.Builder(this.activity).setTitle("Info").setMessage(jSONObject.getString("message"));
                            alertDialogBuilder3.setPositiveButton("Ok", new DialogButtonListener(26));
                            alertDialogBuilder3.show();
                        } else {
                            AlertDialog.Builder alertDialogBuilder4 = new AlertDialog.Builder(this.activity).setTitle("Error").setMessage(jSONObject.getString("message"));
                            alertDialogBuilder4.setPositiveButton("Close", new DialogButtonListener(27));
                            alertDialogBuilder4.show();
                        }
                    } catch (JSONException e) {
                        // Unlike kind 3, parse failures here are logged before the progress dialog
                        // is dismissed.
                        AppUtils.logError("Caught JSON Error: ".concat(String.valueOf(e)));
                    }
                    loginRegActivity = this.activity;
                    loginRegActivity.progressDialog.dismiss();
                    return;
                }
                return;
        }
    }
}
