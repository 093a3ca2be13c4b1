/*
 * Serves SubscribeFragment as Volley response and error listener and as the image adapter's item
 * listener, with kind choosing which callback branch this instance stands for. Successful
 * responses are parsed as JSON in which a "status" of "0" means success; they update the
 * fragment's loading views, start or stop its two scheduled executors and open dialogs. Most
 * branches first check getContext() so callbacks arriving after the fragment detaches change
 * nothing. All shared state (executors, request queue, sessionId, texts, progress dialog) lives on
 * the fragment, which this listener reads and replaces.
 */
package unnamed;

import android.view.View;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;

import com.android.volley.VolleyError;
import com.renlera.R;
import com.renlera.frag.SubscribeFragment;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubscribeResponseListener implements Response.Listener<String>, Response.ErrorListener, DiscreteImageAdapter.ItemListener {
    /**
     * Branches per method: onResponse handles 0, 2, 5 and 7 with every other value going to its
     * default; onErrorResponse handles 1, 3, 6 and 8 plus a default; onImageClicked acts only for
     * 4.
     */
    public final int kind;
    public final SubscribeFragment fragment;

    public SubscribeResponseListener(SubscribeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        SubscribeFragment f = fragment;
        switch (kind) {
            case 0:
                // Kind 0 only reads the context and ignores the response.
                f.getContext();
                return;
            case 2:
                if (f.getContext() != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // Only status "0" with has_assigned_value "1" counts as finished; any
                        // other combination returns and leaves both executors running.
                        if (json.getString("status").equals("0")) {
                            if (json.getString("has_assigned_value").equals("1")) {
                                // A local ACTION_UPDATE_SUBSCRIPTION_INFO broadcast lets
                                // registered receivers refresh subscription data before the screen
                                // switches to its close state.
                                LocalBroadcastManager.getInstance(f.getContext()).sendBroadcast(new Intent("ACTION_UPDATE_SUBSCRIPTION_INFO"));
                                String message = json.getString("message");
                                f.loadingText.setText(message);
                                f.loadingProgressBar.setVisibility(View.GONE);
                                f.loadingButton.setText(f.getString(R.string.close));
                                f.loadingButton.setVisibility(View.VISIBLE);
                                f.loadingButton.setOnClickListener(new SubscribeClickListener(f, 1));
                                // Both executors are stopped and pending
                                // TAG_VOLLEY_REQUEST_CHECK_TX_STATUS_SUBSCRIBE requests cancelled
                                // so no further status checks or countdown ticks follow; a null
                                // executor's NullPointerException is swallowed by these catches.
                                try {
                                    f.executor.shutdownNow();
                                } catch (Exception ignored) {
                                }
                                f.requestQueue.cancelAll("TAG_VOLLEY_REQUEST_CHECK_TX_STATUS_SUBSCRIBE");
                                try {
                                    f.pollExecutor.shutdownNow();
                                } catch (Exception ignored) {
                                }
                                f.secondsText.setVisibility(View.GONE);
                            } else {
                                return;
                            }
                        }
                        return;
                    } catch (JSONException e) {
                        AppUtils.logError("checkOnlineTransactionSatus", response, e);
                        AppUtils.log(e + " For response: " + response);
                    }
                }
                return;
            case 5:
                if (f.getContext() != null) {
                    // Kind 5 passes the raw response string to loadDiscreteImages.
                    f.loadDiscreteImages(response);
                }
                return;
            case 7:
                if (f.getContext() != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if (json.getString("status").equals("0")) {
                            String message = json.getString("message");
                            String paymentLap = json.getString("payment_lap");
                            // A payment_lap that differs from the fragment's sessionId is only
                            // logged; processing continues with the server's values.
                            if (!f.sessionId.equals(paymentLap)) {
                                AppUtils.log("diff payment laps");
                                AppUtils.log("    mPaymentLap: " + f.sessionId);
                                AppUtils.log("    payment_lap: " + paymentLap);
                            }
                            // ussd_wait becomes retryCount and the two prompt strings are stored
                            // on the fragment; a non-integer ussd_wait throws JSONException into
                            // the catch below.
                            f.retryCount = json.getInt("ussd_wait");
                            String ussdCode = json.getString("ussd_code");
                            f.pendingText = json.getString("message_failed_prompt");
                            f.cachedText = json.getString("afterManualDialMessage");
                            f.loadingText.setText(message);
                            f.loadingProgressBar.setVisibility(View.GONE);
                            f.loadingButton.setVisibility(View.GONE);
                            // Any previous executor is shut down before being replaced, so
                            // repeated responses never leave two pollers running; StatusPoller(f,
                            // 1) runs at once and then 5 seconds after each run ends.
                            if (f.executor != null) {
                                f.executor.shutdownNow();
                            }
                            f.executor = Executors.newSingleThreadScheduledExecutor();
                            f.executor.scheduleWithFixedDelay(new StatusPoller(f, 1), 0L, 5, TimeUnit.SECONDS);
                            f.secondsText.setVisibility(View.VISIBLE);
                            // A second single-thread executor runs a DeferredTask holding the USSD
                            // code once per second, also starting immediately, while secondsText
                            // is shown.
                            if (f.pollExecutor != null) {
                                f.pollExecutor.shutdownNow();
                            }
                            f.pollExecutor = Executors.newSingleThreadScheduledExecutor();
                            f.pollExecutor.scheduleWithFixedDelay(new DeferredTask(f, ussdCode, 24, false), 0L, 1, TimeUnit.SECONDS);
                        } else {
                            // A non-zero status passes plan_id to AppUtils.dispatchAction as
                            // ACTION_CONTINUE_FAILED_MM_SUBSCRIPTION and closes the fragment; the
                            // host activity must be an AppCompatActivity or the cast throws.
                            String planId = json.getString("plan_id");
                            AppUtils.dispatchAction((AppCompatActivity) f.getActivity(), "ACTION_CONTINUE_FAILED_MM_SUBSCRIPTION", -999999, planId);
                            f.dismiss();
                        }
                    } catch (JSONException e) {
                        // Parse failures show a dialog whose message comes from the
                        // MSG_NO_NETWORK_ON_SUBSCRIBE preference, falling back to built-in HTML
                        // text; Close dismisses through code 0 and WhatsApp hands the response and
                        // exception to DialogClickHandler2.
                        AppUtils.logError("sendSelectedPlan", response, e);
                        AppUtils.log(e + " For response: " + response);
                        AlertDialog.Builder dialog = new AlertDialog.Builder(f.getActivity()).setTitle("Error [Send-Pln]").setMessage(AppUtils.getPrefString(f.getContext(), "MSG_NO_NETWORK_ON_SUBSCRIBE", "There was a Data Error while initiating subscription.<br><br>Tap the \"WhatsApp\" button below to send us a WhatsApp message so that we can help:<br><br>"));
                        dialog.setNegativeButton("Close", new DialogButtonListener(0));
                        dialog.setPositiveButton("WhatsApp", new DialogClickHandler2(f, response, e, 1));
                        dialog.show();
                    }
                }
                return;
            // Every other kind shows the server message: status "0" gives a non-cancelable dialog
            // closed through DialogClickHandler(f, 13) plus a session refresh, and any other
            // status gives a cancelable dialog closed with code 7.
            default:
                if (f.getContext() != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if (json.getString("status").equals("0")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(f.getActivity());
                            builder.setCancelable(false);
                            builder.setMessage(json.getString("message"));
                            builder.setPositiveButton("Close", new DialogClickHandler(f, 13));
                            builder.show();
                            AppUtils.refreshSession(f.getActivity());
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(f.getActivity());
                            builder.setMessage(json.getString("message"));
                            builder.setPositiveButton("Close", new DialogButtonListener(7));
                            builder.show();
                        }
                    } catch (JSONException e) {
                        AppUtils.logError("usePoints_SubscribeFragment", response, e);
                        AppUtils.log("UsePointsJSONError" + e);
                    }
                    // Placed after the try/catch, so the progress dialog closes after both a
                    // parsed reply and a JSON failure.
                    f.progressDialog.dismiss();
                }
                return;
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        SubscribeFragment f = fragment;
        switch (kind) {
            case 1:
                if (f.getContext() != null) {
                    volleyError.toString();
                    Throwable cause = new Throwable("sendSelectPlan_Error", volleyError);
                    String[] strings = AppUtils.STRINGS;
                    new Exception(cause);
                    return;
                }
                return;
            case 3:
                if (f.getContext() != null) {
                    volleyError.toString();
                    return;
                }
                return;
            case 6:
                if (f.getContext() != null) {
                    Objects.toString(volleyError);
                    return;
                }
                return;
            case 8:
                volleyError.toString();
                String[] strings = AppUtils.STRINGS;
                // Kind 8 shows an error dialog from the same preference key with a network-error
                // default, then turns the loading area into a retry button handled by
                // RetryClickListener(4); WhatsApp passes the error to SendPlanRetryListener.
                if (f.getContext() != null) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(f.getActivity()).setTitle("Error [Snd-Plan Vlly]").setMessage(AppUtils.getPrefString(f.getContext(), "MSG_NO_NETWORK_ON_SUBSCRIBE", "There was an internet Error while initiating subscription.<br><br>Tap the \"WhatsApp\" button below to send us a WhatsApp message so that we can help:<br><br>"));
                    dialog.setNegativeButton("Close", new DialogButtonListener(0));
                    dialog.setPositiveButton("WhatsApp", new SendPlanRetryListener(2, f, volleyError));
                    dialog.show();
                    f.loadingText.setText(f.getString(R.string.there_was_a_network_error));
                    f.loadingProgressBar.setVisibility(View.GONE);
                    f.loadingButton.setVisibility(View.VISIBLE);
                    f.loadingButton.setOnClickListener(new RetryClickListener(4));
                    Throwable cause = new Throwable("sendSelectPlan_Error", volleyError);
                    new Exception(cause);
                    return;
                }
                return;
            default:
                if (f.getContext() != null) {
                    // Any other kind closes the progress dialog, shows a non-cancelable "Error"
                    // dialog whose OK uses code 8, which cancels it, and logs the error.
                    f.progressDialog.dismiss();
                    AlertDialog.Builder dialog = new AlertDialog.Builder(f.getActivity()).setTitle("Error");
                    dialog.create();
                    dialog.setCancelable(false);
                    dialog.setPositiveButton("OK", new DialogButtonListener(8));
                    dialog.show();
                    AppUtils.log("usePoints_Network_Error" + volleyError.toString());
                    return;
                }
                return;
        }
    }

    /**
     * Kind 4 (carousel image tap) starts the flow as the start button does: from the start step to
     * the payment-method step.
     */
    @Override
    public void onImageClicked(int position) {
        switch (kind) {
            case 4:
                // The switch happens only while the start step exists and is visible, so taps
                // during any later step change nothing; position is never read.
                if (fragment.startStep != null && fragment.startStep.getVisibility() == android.view.View.VISIBLE) {
                    fragment.startStep.setVisibility(android.view.View.GONE);
                    fragment.payMethodStep.setVisibility(android.view.View.VISIBLE);
                }
                return;
            default:
                return;
        }
    }

    public SubscribeResponseListener(SubscribeFragment fragment, String response, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
