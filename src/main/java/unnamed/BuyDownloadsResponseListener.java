/*
 * Handles the server's reply to starting a downloads purchase. It either starts two scheduled
 * executors kept on the sheet, a one-second countdown and a five-second payment check, or puts the
 * sheet in a Retry state. One class serves both Volley callbacks. The kind given at construction
 * decides whether onResponse or onErrorResponse acts, and the other returns at once.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlera.frag.BuyDownloadsBottomSheet;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers to the buy-downloads request (E34). Kind 0 (response): with "status" 0 the payment
 * request went out, so the server's message is shown with a countdown of retryCount seconds
 * (DispatchRunnable 4 ticks it and, at zero, tells that no payment was detected) while the
 * payment is checked every few seconds by its payment_lap (DeferredTask 25, E35); any other
 * status shows the message with a Retry button. Kind 1 (error) shows a network error with Retry.
 */
public final class BuyDownloadsResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final BuyDownloadsBottomSheet sheet;
    public final int kind;

    public BuyDownloadsResponseListener(BuyDownloadsBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final void onResponse(String response) {
        // With no binding there are no views to update, so the reply is dropped.
        if (kind != 0 || sheet.binding == null) {
            return;
        }
        String message;
        int status;
        String paymentLap;
        try {
            JSONObject json = new JSONObject(response);
            // A missing status defaults to 1, so a reply without one is treated as a failure and
            // ends at Retry. Unparseable JSON takes the same path through the catch.
            status = json.optInt("status", 1);
            message = json.optString("message", "");
            paymentLap = json.optString("payment_lap", "");
        } catch (JSONException e) {
            AppUtils.logError("buy downloads: " + e);
            status = 1;
            message = "";
            paymentLap = "";
        }
        sheet.binding.txtInfo.setVisibility(View.VISIBLE);
        if (status == 0) {
            sheet.binding.txtInfo.setText(message.isEmpty()
                    ? "A payment request has been sent to your phone. Enter your PIN to confirm." : message);
            sheet.binding.progressBar.setVisibility(View.VISIBLE);
            sheet.retryCount = 60;
            sheet.binding.txtSeconds.setText(String.valueOf(sheet.retryCount));
            sheet.binding.txtSeconds.setVisibility(View.VISIBLE);
            // Both executors are stored in sheet fields, so stopping them has to go through the
            // sheet.
            sheet.retryExecutor = Executors.newSingleThreadScheduledExecutor();
            sheet.retryExecutor.scheduleWithFixedDelay(new DispatchRunnable(sheet, 4), 1, 1, TimeUnit.SECONDS);
            sheet.txStatusExecutor = Executors.newSingleThreadScheduledExecutor();
            // The first check runs after one second, and each later one runs five seconds after
            // the previous one ends. Because the delay is fixed rather than the rate, a slow check
            // never overlaps the next.
            sheet.txStatusExecutor.scheduleWithFixedDelay(new DeferredTask(sheet, paymentLap, 25, false), 1, 5, TimeUnit.SECONDS);
            return;
        }
        showRetry(message.isEmpty() ? "The purchase could not be started. Please try again." : message);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (kind != 1 || sheet.binding == null) {
            return;
        }
        AppUtils.logError(String.valueOf(error));
        sheet.binding.txtInfo.setVisibility(View.VISIBLE);
        showRetry("Network error. Make sure you are connected to the internet and try again.");
    }

    /**
     * Shared failure state: hides the progress bar and shows the main layout again. It also
     * rewires the action button to a BuyDownloadsClickListener of kind 1.
     */
    private void showRetry(String message) {
        sheet.binding.txtInfo.setText(message);
        sheet.binding.progressBar.setVisibility(View.GONE);
        sheet.binding.layoutMain.setVisibility(View.VISIBLE);
        sheet.binding.btnAction.setText("Retry");
        sheet.binding.btnAction.setVisibility(View.VISIBLE);
        sheet.binding.btnAction.setOnClickListener(new BuyDownloadsClickListener(sheet, 1));
    }
}
