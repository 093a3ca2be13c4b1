/*
 * One listener class serves the home activity's network and task callbacks, and the type code
 * given at construction picks the branch taken in onErrorResponse and onResponse. Responses are
 * JSON strings. Depending on the type, a response shows subscription, points, account or device
 * dialogs, handles an update check, resets a cached feed, or switches the signed-in account.
 * onComplete takes a successful task result and queues an AccountRequest whose listeners are two
 * new instances of this class, one of type 5 and one of type 6. onSuccess receives app update info
 * and either starts an in-app update flow or offers to install an update that has already
 * downloaded.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentSender;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.renlera.App;
import com.renlera.R;
import com.renlera.activity.HomeActivity;
import com.renlera.frag.FeedFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class HomeActivityCallback implements Response.ErrorListener, Response.Listener<String>, OnCompleteListener, OnSuccessListener {
    // Selects which request this callback handles.
    public final int type;
    /**
     * Activity that the branches read state from and show dialogs on; most branches continue only
     * while its base context is non-null.
     */
    public final HomeActivity activity;

    public HomeActivityCallback(HomeActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * Always sets type 6; onComplete passes an instance built this way as the AccountRequest error
     * listener.
     */
    public HomeActivityCallback(HomeActivity activity, String email) {
        this.type = 6;
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int type = this.type;
        HomeActivity activity = this.activity;
        // Type 0 shows a short network-error toast. Type 3 closes the loading dialog, shows a
        // non-cancellable error alert and logs the error. The other types show nothing to the
        // user.
        switch(type) {
            case 0:
                if (activity.getBaseContext() != null) {
                    Toast.makeText(activity.getBaseContext(), activity.getString(R.string.unexpected_network_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                if (activity.getBaseContext() != null) {
                    // The loading dialog is closed before the alert opens, and
                    // setCancelable(false) leaves the OK button as the only way to close the
                    // alert.
                    activity.loadingDialog.dismiss();
                    AlertDialog.Builder handle = new AlertDialog.Builder(activity).setTitle("Error");
                    handle.setMessage(R.string.unexpected_network_error);
                    handle.setCancelable(false);
                    handle.setPositiveButton("OK", new DialogButtonListener(16));
                    handle.show();
                    AppUtils.logError("usePoints_Network_Error" + error.toString());
                }
                break;
            case 6:
                if (activity.getBaseContext() != null) {
                    error.toString();
                }
                break;
            case 7:
                activity.getBaseContext();
                break;
            case 9:
                if (activity.getBaseContext() != null) {
                    error.toString();
                }
                break;
            default:
                if (activity.getBaseContext() != null) {
                    error.toString();
                }
        }

    }

    @Override
    public void onResponse(String response) {
        int type = this.type;
        HomeActivity activity = this.activity;
        switch(type) {
            // Type 1 reads status_v2 and is_device_enabled and stores the device flag as a string
            // preference before any dialog is chosen. Status 0 shows an expiry prompt, 3 offers
            // points, 10 shows an account error, 12 a device error and 13 a plain message; any
            // other status shows no dialog.
            case 1:
                if (activity.getBaseContext() != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String status = json.getString("status_v2");
                        String deviceEnabled = json.getString("is_device_enabled");
                        AppUtils.putPrefString(activity.getBaseContext(), "KEY_IS_DEVICE_ENABLED", deviceEnabled);
                        if (status.equals("0")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setCancelable(false);
                            AlertDialog.Builder handle = builder.setTitle("Subscription Expiry").setMessage(json.getString("message"));
                            handle.setPositiveButton("Subscribe", new DialogClickHandler(activity, 6));
                            handle.setNegativeButton("Close", new DialogButtonListener(11));
                            Dialog dialog = handle.show();
                            DialogWindowHandler windowHandler = activity.pollTask;
                            // The touch listener and window-callback wrappers are added only when
                            // the activity's pollTask handler exists, App.enabled is set and the
                            // dialog has a window; otherwise the dialog runs unwrapped.
                            if (windowHandler != null && dialog != null && App.enabled && dialog.getWindow() != null) {
                                View decorView = dialog.getWindow().getDecorView();
                                if (decorView != null) {
                                    decorView.setOnTouchListener(new TouchListener(windowHandler, 2));
                                }

                                Window window = dialog.getWindow();
                                if (window != null) {
                                    window.setCallback(new WindowCallbackWrapper(windowHandler, window));
                                }
                            }
                        } else if (status.equals("3")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setCancelable(false);
                            AlertDialog.Builder handle = builder.setTitle("Use Points").setMessage(json.getString("message"));
                            handle.setPositiveButton("Use-Points", new ActivityDialogClickListener(activity, 0));
                            handle.setNeutralButton("Cancel", new DialogButtonListener(1));
                            handle.show();
                        } else if (status.equals("10")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setCancelable(false);
                            AlertDialog.Builder handle = builder.setTitle("Account Error").setMessage(json.getString("message"));
                            handle.setPositiveButton("Close", new DialogButtonListener(2));
                            handle.show();
                        } else if (status.equals("12")) {
                            // Unlike the other status dialogs this one never calls
                            // setCancelable(false), so back or an outside touch can close it.
                            AlertDialog.Builder handle = new AlertDialog.Builder(activity).setTitle("Device Error").setMessage(json.getString("message"));
                            handle.setPositiveButton("Devices", new ActivityDialogClickListener(activity, 1));
                            handle.setNegativeButton("Logout", new ActivityDialogClickListener(activity, 2));
                            handle.setNeutralButton("WhatsApp", new ActivityDialogClickListener(activity, 3));
                            handle.show();
                        } else if (status.equals("13")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(json.getString("message"));
                            builder.setPositiveButton("Close", new DialogButtonListener(2));
                            builder.show();
                        }
                    } catch (JSONException e) {
                        AppUtils.logError("checkSoonExpiry", response, e);
                        AppUtils.logError("Error: " + e + " \n\n\nFor: " + response);
                    }
                }
                break;
            case 2:
                // Type 2 handles status 0 by showing a non-cancellable message and then refreshing
                // the session through AppUtils.refreshSession. Any other status shows a message
                // that can be cancelled.
                if (activity.getBaseContext() != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if (json.getString("status").equals("0")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setCancelable(false);
                            builder.setMessage(json.getString("message"));
                            builder.setPositiveButton("Close", new DialogButtonListener(14));
                            builder.show();
                            AppUtils.refreshSession(activity);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(json.getString("message"));
                            builder.setPositiveButton("Close", new DialogButtonListener(15));
                            builder.show();
                        }
                    } catch (JSONException e) {
                        AppUtils.logError("usePoints_HomeActivity", response, e);
                        AppUtils.logError("UsePointsJSONError" + e + "\n\n\n" + response);
                    }

                    // This sits after the try block, so the loading dialog closes after status 0,
                    // after any other status and after a JSON error alike.
                    activity.loadingDialog.dismiss();
                }
                break;
            case 5:
                activity.getBaseContext();
                break;
            // Type 8 shows an update dialog only when status is 0 and is_there_update is the
            // string true. The dialog can be cancelled unless is_mandatory parses as true; for
            // example "TRUE" blocks cancelling, while "yes" does not.
            case 8:
                if (activity.getBaseContext() != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String status = json.getString("status");
                        if (status.equals("0")) {
                            if (json.getString("is_there_update").equals("true")) {
                                String message = json.getString("message");
                                String link = json.getString("link");
                                String mandatory = json.getString("is_mandatory");

                                try {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setCancelable(!Boolean.parseBoolean(mandatory));
                                    AlertDialog.Builder handle = builder.setTitle("Update Available").setMessage(message);
                                    handle.setPositiveButton("Update", new DialogClickAction(2, activity, link));
                                    handle.show();
                                } catch (WindowManager.BadTokenException e) {
                                    e.toString();
                                }
                            }
                        } else {
                            status.equals("1");
                        }
                    } catch (JSONException e) {
                        AppUtils.logError("checkUpdate", response, e);
                        e.toString();
                    }
                }
                break;
            // Type 11 compares the server's cache_id with the saved KEY_FEED_CACHE_ID preference.
            // If nothing is saved yet, it only stores the new id. If the ids differ (saved abc,
            // received abd), it deletes the cached RESPONSE_KEY_FEED_2 row, stores the new id and
            // reloads the feed. Equal ids change nothing.
            case 11:
                if (activity.getBaseContext() != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String savedCacheId = AppUtils.getPrefString(activity.getBaseContext(), "KEY_FEED_CACHE_ID", "");
                        String cacheId = json.getString("cache_id");
                        if (savedCacheId.isEmpty()) {
                            AppUtils.putPrefString(activity.getBaseContext(), "KEY_FEED_CACHE_ID", cacheId);
                        } else if (!cacheId.equals(savedCacheId)) {
                            DatabaseHelper.getInstance(activity.getBaseContext()).database
                                    .delete("responses_table", "response_key=?", new String[]{"RESPONSE_KEY_FEED_2"});
                            AppUtils.putPrefString(activity.getBaseContext(), "KEY_FEED_CACHE_ID", cacheId);
                            ((FeedFragment)activity.currentFragment).loadFeed(false, true);
                        }
                    } catch (JSONException e) {
                        AppUtils.logError("shouldResetLocalSectionsCache", response, e);
                        e.toString();
                    }
                }
                break;
            // Any type without its own case ends up here and is handled as an account-switch
            // response. Status 0 switches the account, status 1 shows a dialog with the message,
            // and any other status only shows the message as a toast.
            default:
                if (activity.getBaseContext() != null) {
                    // hide() runs before parsing, so the loading dialog is hidden even when the
                    // JSON is invalid.
                    activity.loadingDialog.hide();

                    try {
                        JSONObject json = new JSONObject(response);
                        String status = json.getString("status");
                        String message = json.getString("message");
                        if (status.equals("0")) {
                            String email = json.getString("email");
                            String userId = json.getString("userId");
                            Context baseContext = activity.getBaseContext();
                            // Stored credentials are cleared before the new user id and email are
                            // written to preferences, and recreate() then rebuilds the activity
                            // after the switch.
                            SecretsDatabase.getInstance(baseContext).database.execSQL("delete from credentials_table");
                            AppUtils.putPrefString(activity.getApplicationContext(), "KEY_USER_ID", userId);
                            AppUtils.putPrefString(activity.getApplicationContext(), "KEY_USER_EMAIL", email);
                            activity.recreate();
                            Toast.makeText(activity.getBaseContext(), message, Toast.LENGTH_SHORT).show();
                        } else if (status.equals("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(message);
                            builder.setPositiveButton("Cancel", new DialogButtonListener(2));
                            builder.show();
                        } else {
                            Toast.makeText(activity.getBaseContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        AppUtils.logError("getSharedAccountInfo", response, e);
                    }
                }
        }

    }

    @Override
    public void onComplete(Task task) {
        // A failed task sends no request.
        if (!task.isSuccessful()) {
            task.getException();
            return;
        }

        // The successful result is read as a String and passed to AccountRequest together with
        // AppUtils.defaultEmail. The type 5 instance receives the request's response and the type
        // 6 instance its error.
        String result = (String)task.getResult();
        String email = AppUtils.defaultEmail;
        HomeActivity activity = this.activity;
        if (activity.getBaseContext() != null) {
            AccountRequest request = new AccountRequest(activity, email, new HomeActivityCallback(activity, 5), new HomeActivityCallback(activity, email), result);
            RequestQueueProvider.getInstance(activity.getBaseContext()).add(request);
        }
    }

    @Override
    public void onSuccess(Object result) {
        AppUpdateInfo info = (AppUpdateInfo)result;
        HomeActivity activity = this.activity;
        // The flag is stored as the string true before availability is checked, so it is set every
        // time update info arrives, whether or not an update exists.
        AppUtils.putPrefString(activity.getBaseContext(), "KEY_IS_INSTALL_API_AVAILABLE", String.valueOf(true));
        int availability = info.updateAvailability();
        if (availability == UpdateAvailability.UPDATE_AVAILABLE) {
            // KEY_IN_APP_UPDATE_TYPE defaults to "flexible". Any other stored value selects the
            // immediate flow.
            boolean flexible = AppUtils.getPrefString(activity.getBaseContext(), "KEY_IN_APP_UPDATE_TYPE", "flexible").equals("flexible");
            int updateType = flexible ? AppUpdateType.FLEXIBLE : AppUpdateType.IMMEDIATE;
            if (info.isUpdateTypeAllowed(updateType)) {
                try {
                    // Request code 11 lets the activity recognise this flow's result. The update
                    // manager starts the flow only once for the same info object.
                    activity.appUpdateManager.startUpdateFlowForResult(info, updateType, activity, 11);
                } catch (IntentSender.SendIntentException e) {
                    return;
                }
                // Once the chosen flow is allowed, the method returns here whether or not a flow
                // started. So the install-status check below runs only when no flow applies.
                return;
            }
        }

        // This is reached when no update is available or the chosen type is not allowed. If an
        // update has already finished downloading, for example through an earlier flexible flow,
        // the install snackbar is shown.
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showInstallSnackbar();
        }

    }
}
