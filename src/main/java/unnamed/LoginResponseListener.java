package unnamed;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.renlera.frag.LoginManualFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onLoginError tells only kind 1 apart from the others, and onLoginResponse tells only kind 0
 * apart. Each instance is built for one of these roles.
 */
public final class LoginResponseListener implements ResponseListener, ErrorListener {
    public final int kind;
    public final LoginManualFragment fragment;

    public LoginResponseListener(LoginManualFragment loginManualFragment, int i) {
        this.kind = i;
        this.fragment = loginManualFragment;
    }

    @Override
    public final void onLoginError(VolleyError volleyError) {
        switch (this.kind) {
            case 1:
                // When the fragment is detached, nothing runs at all, not even the progress dialog
                // dismissal.
                if (this.fragment.getContext() != null) {
                    volleyError.toString();
                    this.fragment.progressDialog.dismiss();
                    AlertDialogHandle title = new AlertDialogBuilder(this.fragment.getActivity()).setTitle("Error");
                    title.build();
                    // Setting cancelable to false makes the user press OK to leave the dialog.
                    title.config.cancelable = false;
                    title.setPositiveButton("OK", new DialogButtonListener(20));
                    title.show();
                    AppUtils.logError("Error: Cannot login due to network error: " + volleyError);
                    return;
                }
                return;
            default:
                if (this.fragment.getContext() != null) {
                    this.fragment.progressDialog.dismiss();
                    AlertDialogHandle title2 = new AlertDialogBuilder(this.fragment.getActivity()).setTitle("Error");
                    title2.build();
                    title2.config.cancelable = false;
                    title2.setPositiveButton("OK", new DialogButtonListener(23));
                    title2.show();
                    AppUtils.logError("Error: Cannot login due to network error: " + volleyError);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onLoginResponse(String str) {
        switch (this.kind) {
            case 0:
                if (this.fragment.getContext() != null) {
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        String status = jSONObject.getString("status");
                        // "0" means success. "4" offers Logout, which runs DialogClickHandler
                        // action 8 and sends another request. Any other status shows the server's
                        // message.
                        if (status.equals("0")) {
                            // All fields are read before anything is saved. A missing field throws
                            // JSONException, and then no preference is written.
                            String string = jSONObject.getString("id");
                            String string2 = jSONObject.getString("email");
                            String string3 = jSONObject.getString("isThereValidSubscription");
                            String string4 = jSONObject.getString("subscription_end_date");
                            String string5 = jSONObject.getString("plan_name");
                            AppUtils.putPrefString(this.fragment.getContext(), "KEY_USER_ID", string);
                            AppUtils.putPrefString(this.fragment.getContext(), "KEY_USER_EMAIL", string2);
                            AppUtils.putPrefString(this.fragment.getContext(), "KEY_IS_THERE_VALID_SUBSCRIPTION", string3);
                            AppUtils.putPrefString(this.fragment.getContext(), "KEY_SUBSCRIPTION_END_DATE", string4);
                            AppUtils.putPrefString(this.fragment.getContext(), "KEY_SUBSCRIPTION_PLAN_NAME", string5);
                            // The broadcast goes out after the preferences are saved, so receivers
                            // read the new subscription values.
                            LocalBroadcaster.getInstance(this.fragment.getContext()).sendBroadcast(new Intent("ACTION_UPDATED_SUBSCRIPTION_INFO"));
                            ErrorReporter2.report(this.fragment.getContext(), 1, "Login Successful");
                            this.fragment.getActivity().finish();
                        } else if (status.equals("4")) {
                            AlertDialogHandle title = new AlertDialogBuilder(this.fragment.getActivity()).setTitle("Too many devices").configure(jSONObject.getString("message"));
                            title.setPositiveButton("Logout", new DialogClickHandler(this.fragment, 8));
                            title.show();
                        } else {
                            AlertDialogHandle title2 = new AlertDialogBuilder(this.fragment.getActivity()).setTitle("Error").configure(jSONObject.getString("message"));
                            title2.setPositiveButton("Close", new DialogButtonListener(19));
                            title2.show();
                        }
                    } catch (JSONException e) {
                        AppUtils.logError("Caught JSON Error: " + e);
                    }
                    // The progress dialog is dismissed after every outcome, including a JSON
                    // error, as long as the fragment is attached.
                    this.fragment.progressDialog.dismiss();
                    return;
                }
                return;
            default:
                if (this.fragment.getContext() != null) {
                    try {
                        JSONObject jSONObject2 = new JSONObject(str);
                        if (jSONObject2.getString("status").equals("0")) {
                            AlertDialogHandle title3 = new AlertDialogBuilder(this.fragment.getActivity()).setTitle("Info").configure(jSONObject2.getString("message"));
                            title3.setPositiveButton("Ok", new DialogButtonListener(21));
                            title3.show();
                        } else {
                            AlertDialogHandle title4 = new AlertDialogBuilder(this.fragment.getActivity()).setTitle("Error").configure(jSONObject2.getString("message"));
                            title4.setPositiveButton("Close", new DialogButtonListener(22));
                            title4.show();
                        }
                    } catch (JSONException e2) {
                        AppUtils.logError("Caught JSON Error: " + e2);
                    }
                    this.fragment.progressDialog.dismiss();
                    return;
                }
                return;
        }
    }
}
