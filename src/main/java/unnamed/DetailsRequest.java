/*
 * Builds the form body of a details POST sent through Volley: the base parameters plus one slug
 * entry taken from item. Only kind 3 selects serie_slug; every other kind value, not just 1, sends
 * movie_slug.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.renlera.frag.FilterFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * POST for the details of one movie (kind 1, movie_slug) or series (kind 3, serie_slug) shown on
 * the filter screen; url is AppUtils.movieType or AppUtils.seriesType.
 */
public final class DetailsRequest extends StringRequest {
    public final FilterFragment fragment;
    public final FeedItem item;
    public final int kind;

    public DetailsRequest(FilterFragment fragment, String url, Response.Listener<String> listener,
                          Response.ErrorListener errorListener, FeedItem item, int kind) {
        super(Method.POST, url, listener, errorListener);
        this.fragment = fragment;
        this.item = item;
        this.kind = kind;
    }

    @Override
    protected final Map<String, String> getParams() {
        // Volley calls getParams when it builds the request body, so the fragment's context is
        // read at send time, not at construction.
        HashMap<String, String> params = AppUtils.getBaseParams(fragment.getContext());
        params.put(kind == 3 ? "serie_slug" : "movie_slug", item.slug);
        return params;
    }
}
