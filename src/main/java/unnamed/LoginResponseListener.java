/*
 * Handles Volley replies to the login requests of LoginManualFragment. One class serves as both
 * the success and the error callback, and kind picks the branch: kind 0 processes a login reply,
 * while other kinds show the server's message as Info or Error. Errors of every kind show a
 * non-cancelable error dialog. Each branch first checks that the fragment still has a context and
 * otherwise does nothing. A "Too many devices" reply wires its button to DialogClickHandler action
 * 8, which sends another request.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlera.frag.LoginManualFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onErrorResponse tells only kind 1 apart from the others, and onResponse tells only kind 0
 * apart. Each instance is built for one of these roles.
 */
public final class LoginResponseListener implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Values 0 and 1 have their own branches; any other value uses the default branch of each
     * callback.
     */
    public final int kind;
    public final LoginManualFragment fragment;

    public LoginResponseListener(LoginManualFragment loginManualFragment, int i) {
        this.kind = i;
        this.fragment = loginManualFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        switch (this.kind) {
            case 1:
                // A detached fragment has no context. The error is then ignored, and the progress
                // dialog is not dismissed.
                if (this.fragment.getContext() != null) {
                    volleyError.toString();
                    this.fragment.progressDialog.dismiss();
                    AlertDialog.Builder title = new AlertDialog.Builder(this.fragment.getActivity()).setTitle("Error");
                    title.create();
                    title.setCancelable(false);
                    // The two error branches differ only in the code given to
                    // DialogButtonListener: 20 here and 23 below.
                    title.setPositiveButton("OK", new DialogButtonListener(20));
                    title.show();
                    AppUtils.logError("Error: Cannot login due to network error: " + volleyError);
                    return;
                }
                return;
            default:
                if (this.fragment.getContext() != null) {
                    this.fragment.progressDialog.dismiss();
                    AlertDialog.Builder title2 = new AlertDialog.Builder(this.fragment.getActivity()).setTitle("Error");
                    title2.create();
                    title2.setCancelable(false);
                    title2.setPositiveButton("OK", new DialogButtonListener(23));
                    title2.show();
                    AppUtils.logError("Error: Cannot login due to network error: " + volleyError);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onResponse(String str) {
        switch (this.kind) {
            case 0:
                if (this.fragment.getContext() != null) {
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        // The status is a string code: "0" means success, "4" means too many
                        // devices, and any other value is an error with a message.
                        String status = jSONObject.getString("status");
                        if (status.equals("0")) {
                            // All five fields are read before anything is stored. A reply missing,
                            // for example, plan_name therefore throws JSONException and leaves
                            // every preference unchanged.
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
                            // Local receivers are told that the subscription values changed. The
                            // host activity is then finished, which requires the fragment to still
                            // have one.
                            LocalBroadcastManager.getInstance(this.fragment.getContext()).sendBroadcast(new Intent("ACTION_UPDATED_SUBSCRIPTION_INFO"));
                            Toast.makeText(this.fragment.getContext(), "Login Successful", Toast.LENGTH_LONG).show();
                            this.fragment.getActivity().finish();
                        } else if (status.equals("4")) {
                            AlertDialog.Builder title = new AlertDialog.Builder(this.fragment.getActivity()).setTitle("Too many devices").setMessage(jSONObject.getString("message"));
                            // Action 8 shows the progress dialog again and sends a new request
                            // with listeners of kinds 2 and 3.
                            title.setPositiveButton("Logout", new DialogClickHandler(this.fragment, 8));
                            title.show();
                        } else {
                            AlertDialog.Builder title2 = new AlertDialog.Builder(this.fragment.getActivity()).setTitle("Error").setMessage(jSONObject.getString("message"));
                            title2.setPositiveButton("Close", new DialogButtonListener(19));
                            title2.show();
                        }
                    } catch (JSONException e) {
                        AppUtils.logError("Caught JSON Error: " + e);
                    }
                    this.fragment.progressDialog.dismiss();
                    return;
                }
                return;
            default:
                if (this.fragment.getContext() != null) {
                    try {
                        JSONObject jSONObject2 = new JSONObject(str);
                        // In this branch, status "0" shows the message as Info, and anything else
                        // shows it as an Error.
                        if (jSONObject2.getString("status").equals("0")) {
                            AlertDialog.Builder title3 = new AlertDialog.Builder(this.fragment.getActivity()).setTitle("Info").setMessage(jSONObject2.getString("message"));
                            title3.setPositiveButton("Ok", new DialogButtonListener(21));
                            title3.show();
                        } else {
                            AlertDialog.Builder title4 = new AlertDialog.Builder(this.fragment.getActivity()).setTitle("Error").setMessage(jSONObject2.getString("message"));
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
