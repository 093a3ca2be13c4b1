/*
 * Volley string-request callbacks for the filter option sheet, where kind decides which request a
 * callback answers. The success kinds first store the raw reply under a fixed cache key and then
 * fill the sheet's list. Both success and error paths end by hiding the progress bar. Replies for
 * a sheet without a context are ignored.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlera.frag.FilterOptionBottomSheet;

/**
 * Callbacks of the filter option sheet. Kind 0 is the extra (debug) listener and kind 1 the owner
 * the option rows report to (see MultiClickListener kind 8). Kinds 2/3 answer the VJs request and
 * kinds 4/5 the categories request: a reply is cached, listed and hides the progress bar; an error
 * only hides the progress bar, so a cached list stays.
 */
public final class FilterSheetCallback implements Response.Listener<String>, Response.ErrorListener {
    public final FilterOptionBottomSheet sheet;
    public final int kind;

    public FilterSheetCallback(FilterOptionBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final void onResponse(String response) {
        // Caching needs a context, so a reply that arrives after the sheet has lost its context is
        // dropped before anything is written.
        if (sheet.getContext() == null) {
            return;
        }
        switch (kind) {
            case 2:
                // The raw reply is cached before populateVjs runs, so it is already stored even if
                // populating throws.
                AppUtils.cacheResponse(sheet.getContext(), "RESPONSE_KEY_VJs", response);
                sheet.populateVjs(response);
                sheet.progressBar.setVisibility(View.GONE);
                break;
            case 4:
                AppUtils.cacheResponse(sheet.getContext(), "RESPONSE_KEY_CATEGORIES", response);
                sheet.populateCategories(response);
                sheet.progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Only the error kinds 3 and 5 act here; any other kind that receives an error does
        // nothing.
        switch (kind) {
            case 3:
            case 5:
                if (sheet.getContext() != null) {
                    sheet.progressBar.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
