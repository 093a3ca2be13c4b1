/*
 * Turns the password-reset reply into a dialog on the fragment's activity. Both paths first check
 * that the fragment still has a context and then dismiss its progress dialog. If the user has
 * already left the screen, a late reply does nothing.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlera.frag.PasswordResetFrag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles PasswordResetFrag's reset request (AppApiRequest variant 5). Status "0" shows the
 * server message as info, and its Close button finishes the screen (DialogClickHandler 12); any
 * other status shows it as an error and leaves the form open. Nothing runs once the fragment is
 * detached.
 */
public final class PasswordResetCallback implements Response.Listener<String>, Response.ErrorListener {
    public final PasswordResetFrag fragment;

    public PasswordResetCallback(PasswordResetFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(String str) {
        if (this.fragment.getContext() == null) {
            return;
        }
        // Dismissed before parsing, so a malformed reply still clears the progress even though no
        // dialog follows.
        this.fragment.progressDialog.dismiss();
        try {
            JSONObject jSONObject = new JSONObject(str);
            // A missing status or message throws JSONException, which is only logged, so no dialog
            // appears. A numeric 0 also matches, because getString turns it into the text "0".
            if (jSONObject.getString("status").equals("0")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireActivity()).setTitle("Info").setMessage(jSONObject.getString("message"));
                // Not cancelable, so the Close button, and with it handler 12, is the only way to
                // leave this dialog.
                builder.setCancelable(false);
                builder.setPositiveButton("Close", new DialogClickHandler(this.fragment, 12));
                builder.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireActivity()).setTitle("Error").setMessage(jSONObject.getString("message"));
                builder.setPositiveButton("Close", null);
                builder.show();
            }
        } catch (JSONException e) {
            AppUtils.logError("Caught JSON Error: " + e);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        if (this.fragment.getContext() == null) {
            return;
        }
        this.fragment.progressDialog.dismiss();
        // A network failure gets a fixed text instead of a server message and leaves the form open
        // for another try.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireActivity()).setTitle("Error").setMessage("Cannot reset the password due to a network error. Try again.");
        builder.setPositiveButton("OK", null);
        builder.show();
        AppUtils.logError("Error: Cannot reset password due to network error: " + volleyError);
    }
}
