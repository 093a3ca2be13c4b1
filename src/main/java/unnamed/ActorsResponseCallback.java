/*
 * Handles the reply to the details sheet's actors request. The raw text is stored under cacheKey
 * and then passed to handleActorsResponse with false; an error is only logged.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlera.frag.MediaDetailsBottomSheet;

/**
 * Answer of the actors request of the details sheet. A reply is cached under the key and shown; a
 * failed request leaves the cached actors on screen.
 */
public final class ActorsResponseCallback implements Response.Listener<String>, Response.ErrorListener {
    public final MediaDetailsBottomSheet sheet;
    public final String cacheKey;

    public ActorsResponseCallback(MediaDetailsBottomSheet sheet, String cacheKey) {
        this.sheet = sheet;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResponse(String response) {
        // A reply after the sheet has detached is neither cached nor shown, because both steps
        // need a context.
        if (sheet.getContext() == null) return;
        AppUtils.cacheResponse(sheet.getContext(), cacheKey, response);
        sheet.handleActorsResponse(response, false);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.log("actors request failed: " + error);
    }
}
