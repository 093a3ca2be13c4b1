/*
 * One class serves as both the success listener and the error listener of the payment check, and
 * the constructor chosen decides which. The kind constructor leaves url null. The url constructor
 * sets kind to -1, so its instance never acts in onResponse and only logs in onErrorResponse.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlera.frag.BuyDownloadsBottomSheet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers to the downloads purchase's payment check (BuyRequest). Kind 2 reads the response: once
 * status is "0" and has_assigned_value is "1" the payment is done, its message is shown with a
 * Close button and the countdown and queued checks stop; a status "0" answer without the
 * payment shows the server's message while the countdown keeps running; any other answer only
 * leaves the countdown running. The error listener (built with the request's url) only logs the failure.
 */
public final class SheetAction implements Response.Listener<String>, Response.ErrorListener {
    public final BuyDownloadsBottomSheet sheet;
    public final int kind;
    public final String url;

    public SheetAction(BuyDownloadsBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
        this.url = null;
    }

    public SheetAction(BuyDownloadsBottomSheet sheet, String url) {
        this.sheet = sheet;
        this.kind = -1;
        this.url = url;
    }

    @Override
    public final void onResponse(String response) {
        // Returns early when the sheet is detached or its binding is gone, because every branch
        // below writes to binding views.
        if (kind != 2 || sheet.getContext() == null || sheet.binding == null) return;
        try {
            JSONObject json = new JSONObject(response);
            // A missing status or has_assigned_value key makes getString throw. Control then goes
            // to the catch and nothing on screen changes.
            if (json.getString("status").equals("0") && json.getString("has_assigned_value").equals("1")) {
                sheet.binding.txtInfo.setText(json.getString("message"));
                sheet.binding.txtInfo.setVisibility(View.VISIBLE);
                sheet.binding.progressBar.setVisibility(View.GONE);
                sheet.binding.txtSeconds.setVisibility(View.GONE);
                sheet.binding.btnAction.setText("Close");
                sheet.binding.btnAction.setVisibility(View.VISIBLE);
                sheet.binding.btnAction.setOnClickListener(new BuyDownloadsClickListener(sheet, 3));
                try {
                    // Both executors are stopped so that no further retries or status checks are
                    // scheduled. Any exception from shutdownNow is swallowed so the cancel below
                    // still runs.
                    sheet.retryExecutor.shutdownNow();
                    sheet.txStatusExecutor.shutdownNow();
                } catch (Exception ignored) {
                }
                // Requests still queued under this tag are cancelled, so checks sent before
                // payment was confirmed do not reach this listener afterwards.
                sheet.requestQueue.cancelAll("TAG_VOLLEY_REQUEST_CHECK_TX_STATUS");
            } else if (json.getString("status").equals("0")) {
                sheet.binding.txtInfo.setText(json.getString("message"));
                sheet.binding.txtInfo.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // The exception is logged together with the raw response. The sheet stays as it was.
            AppUtils.log(e + " For response: " + response);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        AppUtils.log(url + ": " + error);
    }
}
