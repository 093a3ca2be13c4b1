/*
 * POST request that sends one search term with the base params and carries a fixed tag, so pending
 * searches can be cancelled together.
 */
package unnamed;

import com.android.volley.Response;
import com.renlera.frag.SearchingFragment_2;

import java.util.HashMap;
import java.util.Map;

/**
 * The search itself: posts the base params and search_term. Tagged VOLLEY_REQUEST_TAG_SEARCHING,
 * so a newer search can cancel it.
 */
public final class SearchRequest extends ApiPostRequest {
    public final SearchingFragment_2 fragment;
    public final String searchTerm;

    public SearchRequest(SearchingFragment_2 fragment, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String searchTerm) {
        super(url, listener, errorListener);
        this.fragment = fragment;
        this.searchTerm = searchTerm;
        setTag("VOLLEY_REQUEST_TAG_SEARCHING");
    }

    @Override
    public final Map getParams() {
        // Params are built when Volley reads the body, but the term is fixed at construction, so
        // each new term needs a new request.
        HashMap params = AppUtils.getBaseParams(this.fragment.getContext());
        params.put("search_term", this.searchTerm);
        return params;
    }
}
