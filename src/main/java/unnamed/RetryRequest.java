/*
 * POST request for one feed item's details. Its params are the base params plus a slug key chosen
 * by kind.
 */
package unnamed;

import com.android.volley.Response;
import com.renlera.frag.FeedFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Details of the item selected in the feed: kind 1 asks for a movie by movie_slug, kind 3 for a
 * serie by serie_slug, on top of the base params.
 */
public final class RetryRequest extends ApiPostRequest {
    public final FeedFragment fragment;
    public final FeedItem mediaItem;
    public final int kind;

    public RetryRequest(FeedFragment fragment, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener, FeedItem mediaItem, int kind) {
        super(url, listener, errorListener);
        this.fragment = fragment;
        this.mediaItem = mediaItem;
        this.kind = kind;
    }

    @Override
    public final Map<String, String> getParams() {
        // Params are built when Volley asks for the body, so they use the fragment's context at
        // send time.
        HashMap<String, String> params = AppUtils.getBaseParams(this.fragment.getContext());
        // Only kind 1 sends movie_slug; every other kind, not only 3, sends serie_slug. Either way
        // the value is the item's slug.
        params.put(this.kind == 1 ? "movie_slug" : "serie_slug", this.mediaItem.slug);
        return params;
    }
}
