/*
 * Volley callback that handles both failed requests and string responses for an activity. The kind
 * field chooses the behaviour. On errors it shows a generic network-error toast. On responses it
 * either parses a JSON body and shows the server's "message" as a toast (kinds 0 and 2), or opens
 * a blocking account-error dialog when "status_v2" is "10" (kind 1). JSON parse failures are
 * logged under a per-kind tag.
 */
package unnamed;

import android.view.InflateException;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;

import com.android.volley.VolleyError;
import com.renlera.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorResponseHandler implements Response.ErrorListener, Response.Listener<String> {
    public final AppCompatActivity context;
    public final int kind;

    /**
     * Kinds 1 and 2 are handled specially in onResponse. In onErrorResponse, every kind other than
     * 0 takes the default branch.
     */
    public ErrorResponseHandler(AppCompatActivity context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppCompatActivity context;
        switch (kind) {
            // Kind 0 shows the toast without guarding it. Every other kind wraps the toast in a
            // catch for NullPointerException or InflateException, so those failures are swallowed.
            case 0:
                context = this.context;
                // No toast is shown if the activity has no base context.
                if (context.getBaseContext() != null) {
                    error.toString();
                    Toast.makeText(context.getBaseContext(), context.getString(R.string.unexpected_network_error), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                context = this.context;
                if (context.getBaseContext() != null) {
                    error.toString();
                    try {
                        Toast.makeText(context.getBaseContext(), context.getString(R.string.unexpected_network_error), Toast.LENGTH_LONG).show();
                    } catch (NullPointerException | InflateException e) {
                        e.toString();
                    }
                }
                break;
        }
    }

    /**
     * The name argument is ignored, and kind is forced to 0, so responses take the default branch.
     */
    public ErrorResponseHandler(AppCompatActivity context, String name) {
        this.kind = 0;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        AppCompatActivity context = this.context;
        JSONObject jsonResponse;
        switch (this.kind) {
            case 1:
                // Unlike the other branches, this one checks the activity itself for null before
                // proceeding.
                if (context != null) {
                    try {
                        jsonResponse = new JSONObject(response);
                        // Only a "status_v2" of exactly "10" triggers the dialog. Any other value
                        // is silently ignored, and a missing key throws JSONException, which lands
                        // in the catch below.
                        if (jsonResponse.getString("status_v2").equals("10")) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                            // The dialog cannot be dismissed by back or outside taps, so the Close
                            // button is the only way out.
                            alertDialogBuilder.setCancelable(false);
                            AlertDialog.Builder dialogBuilder = alertDialogBuilder.setTitle("Account Error")
                                    .setMessage(jsonResponse.getString("message"));
                            dialogBuilder.setPositiveButton("Close",
                                    new DialogButtonListener(11));
                            dialogBuilder.show();
                        }
                    } catch (JSONException e) {
                        AppUtils.logError("checkAccountError", response, e);
                        AppUtils.log("Error: " + e + " \n\n\nFor: " + response);
                    }
                }
                break;
            case 2:
                if (context.getBaseContext() != null) {
                    try {
                        jsonResponse = new JSONObject(response);
                        String message = jsonResponse.getString("message");
                        // The inner try guards only the toast, so a toast failure does not reach
                        // the JSON error handling.
                        try {
                            Toast.makeText(context.getBaseContext(), message, Toast.LENGTH_LONG).show();
                        } catch (NullPointerException | InflateException exception) {
                            exception.toString();
                        }
                    } catch (JSONException e) {
                        AppUtils.logError("addTvShowToPlaylist", response, e);
                        // On a parse failure, the exception text itself is shown to the user,
                        // again guarded against toast failures.
                        try {
                            Toast.makeText(context.getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
                        } catch (NullPointerException | InflateException rune) {
                            rune.toString();
                        }
                        AppUtils.log("Error: " + e);
                    }
                }
                break;
            default:
                // Kind 0 and any kind other than 1 or 2 come here, and the toast calls here are
                // not guarded.
                if (context.getBaseContext() != null) {
                    try {
                        jsonResponse = new JSONObject(response);
                        String message = jsonResponse.getString("message");
                        Toast.makeText(context.getBaseContext(), message, Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        AppUtils.logError("addFlikToPlaylist", response, e);
                        Toast.makeText(context.getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
                        e.toString();
                        AppUtils.log("Error: " + e);
                    }
                }
        }
    }
}
