/*
 * Volley error listener keyed by kind, with the owner held as Object and cast per kind; only kind
 * 11 reacts.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlera.frag.DownloadTypeBottomSheet;

/**
 * Volley error listeners. Kind 11: the download-links request of DownloadTypeBottomSheet failed;
 * the cards come back so the user can try again.
 */
public final class RequestErrorHandler implements Response.ErrorListener {
    public final Object owner;
    public final int kind;

    public RequestErrorHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (kind) {
            case 11: {
                DownloadTypeBottomSheet sheet = (DownloadTypeBottomSheet) owner;
                // The error is logged before the guard, so it is recorded even when the sheet is
                // already gone.
                AppUtils.logError(String.valueOf(error));
                // A null context or binding means the sheet is detached or its views are
                // destroyed, so no toast is shown and no view is changed.
                if (sheet.getContext() == null || sheet.binding == null) {
                    return;
                }
                Toast.makeText(sheet.getContext(), "Could not get the download links. Check your connection and try again.",
                        Toast.LENGTH_LONG).show();
                // Swapping the spinner back for the cards restores the screen as it was before the
                // request, so the user can pick a card again.
                sheet.binding.progressBar.setVisibility(android.view.View.GONE);
                sheet.binding.layoutCardsContainer.setVisibility(android.view.View.VISIBLE);
                return;
            }
            default:
                return;
        }
    }
}
