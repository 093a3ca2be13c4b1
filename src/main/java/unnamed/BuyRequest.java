/*
 * Builds the payment-check POST. Its body is AppUtils.getBaseParams for the sheet's context plus
 * payment_lap.
 */
package unnamed;

import com.android.volley.Response;
import com.renlera.frag.BuyDownloadsBottomSheet;

import java.util.Map;

/**
 * Asks whether the mobile money payment of a downloads purchase has been made. Tagged so the sheet
 * can cancel queued checks; sends the base params and the purchase's payment_lap.
 */
public final class BuyRequest extends ApiPostRequest {
    public final BuyDownloadsBottomSheet sheet;
    public final String paymentLap;

    public BuyRequest(BuyDownloadsBottomSheet sheet, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String paymentLap) {
        // This string is the request's tag, so code that cancels these checks must use exactly the
        // same value.
        super(url, "TAG_VOLLEY_REQUEST_CHECK_TX_STATUS", listener, errorListener);
        this.sheet = sheet;
        this.paymentLap = paymentLap;
    }

    @Override
    public final Map getParams() {
        Map<String, String> params = AppUtils.getBaseParams(sheet.getContext());
        // It is added after the base params, so it replaces any base entry with the same key.
        params.put("payment_lap", paymentLap);
        return params;
    }
}
