/*
 * A Volley POST whose body is taken from the adapter's current parameters each time getParams
 * runs.
 */
package unnamed;

import com.android.volley.Response;

import java.util.Map;

/**
 * One page of a VideoListAdapter's list (E29): POST to the list URL with the adapter's params
 * (base params, per_page, page, serie_slug, movie_slug). Type 0 asks for the next page, type 1
 * refreshes the first page shown from the cache.
 */
public final class PageRequest extends ApiPostRequest {
    public final VideoListAdapter adapter;
    public final int type;

    public PageRequest(VideoListAdapter adapter, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener, int type) {
        super(url, listener, errorListener);
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public final Map<String, String> getParams() {
        // Built when the request is sent, so the values are the adapter's at that moment, not at
        // construction.
        Map<String, String> params = adapter.buildRequestParams();
        // Type 1 replaces whatever page the adapter holds with 1. For example, an adapter on page
        // 4 still refreshes page 1.
        if (type == 1) {
            params.put("page", "1");
        }
        return params;
    }
}
