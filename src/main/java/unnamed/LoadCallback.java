/*
 * Volley callbacks for one feed item's details request. A response is cached first and then, if
 * the item is still selected, shown from that cache. An error hides the progress view and shows
 * the no-internet layout, again only for the selected item.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlera.frag.FeedFragment;

/**
 * Answers of the feed's details request: kinds 0 (movie) and 2 (serie) take the response, kinds 1
 * and 3 the error. The answer is cached under the item's id and shown only while that item is
 * still the selected one.
 */
public final class LoadCallback implements Response.Listener<String>, Response.ErrorListener {
    public final FeedFragment fragment;
    public final FeedItem mediaItem;
    public final int kind;

    public LoadCallback(FeedFragment fragment, FeedItem mediaItem, int kind) {
        this.fragment = fragment;
        this.mediaItem = mediaItem;
        this.kind = kind;
    }

    @Override
    public final void onResponse(String response) {
        Context context = fragment.getContext();
        if (context == null) return;
        // Only kind 0 uses the movie key, and every other kind caches under the serie key. For id
        // 42 and kind 2 the key is RESPONSE_KEY_SERIE_DETAILS_42.
        String key = (kind == 0 ? "RESPONSE_KEY_MOVIE_DETAILS_" : "RESPONSE_KEY_SERIE_DETAILS_") + mediaItem.id;
        AppUtils.cacheResponse(context, key, response);
        // The cache write comes before this check, so an answer for an item that is no longer
        // selected still fills the cache.
        if (!mediaItem.id.equals(fragment.currentMediaId)) return;
        boolean cached = kind == 0 ? AppUtils.getCachedMovie(context, mediaItem.id) != null
                : AppUtils.getCachedSeries(context, mediaItem.id) != null;
        if (cached) {
            // Shows the item from the cache just filled, so no second request is sent.
            fragment.showSelectedMedia(mediaItem);
        } else {
            fragment.activeMediaProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (!mediaItem.id.equals(fragment.currentMediaId) || fragment.activeMediaProgress == null) return;
        fragment.activeMediaProgress.setVisibility(View.GONE);
        fragment.noInternetLayout.setVisibility(View.VISIBLE);
    }
}
