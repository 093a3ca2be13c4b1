/*
 * Pairs the Volley listeners for the registration request with the click listener of the resulting
 * info dialog. Each response path first dismisses the fragment's progress dialog and then shows an
 * alert built on the fragment's activity.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlera.frag.RegisterationFrag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles RegisterationFrag's registration request (AppApiRequest variant 7). Status "0" shows
 * the server message as info, and its Ok button opens the login form; any other status shows it
 * as an error. Nothing runs once the fragment is detached.
 */
public final class RegistrationCallback implements Response.Listener<String>, Response.ErrorListener, DialogInterface.OnClickListener {
    public final RegisterationFrag fragment;

    public RegistrationCallback(RegisterationFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(String str) {
        // A null context means the fragment is detached. Returning here avoids both the dismiss
        // and the requireActivity call on a fragment with no activity.
        if (this.fragment.getContext() == null) {
            return;
        }
        // The spinner is dismissed before parsing, so it goes away even when the body is not valid
        // JSON.
        this.fragment.progressDialog.dismiss();
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.getString("status").equals("0")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireActivity()).setTitle("Info").setMessage(jSONObject.getString("message"));
                // The dialog cannot be cancelled, so the only way out is Ok, which leads to the
                // login form through onClick below.
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", this);
                builder.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireActivity()).setTitle("Error").setMessage(jSONObject.getString("message"));
                // With a null listener the Close button just dismisses the dialog, and the user
                // stays on the registration form.
                builder.setPositiveButton("Close", null);
                builder.show();
            }
        } catch (JSONException e) {
            // A malformed body, or a missing status or message key, ends here with a log line
            // only; no dialog is shown.
            AppUtils.logError("Caught JSON Error: " + e);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        if (this.fragment.getContext() == null) {
            return;
        }
        this.fragment.progressDialog.dismiss();
        // Every network failure, timeout or error status gets the same fixed message; the error
        // detail goes only to the log.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireActivity()).setTitle("Error").setMessage("Cannot register due to a network error. Try again.");
        builder.setPositiveButton("OK", null);
        builder.show();
        AppUtils.logError("Error: Cannot register due to network error: " + volleyError);
    }

    /**
     * The info dialog's Ok: the login form replaces the registration form.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The login switch runs only while the fragment still holds its activity; otherwise the
        // dialog simply closes.
        if (this.fragment.activity != null) {
            new RegistrationClickHandler(this.fragment, 0).onClick(null);
        }
    }
}
