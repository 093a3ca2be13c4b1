/*
 * POST request for the search screen's helper lists. It chooses its URL from mode and sends only
 * the base params.
 */
package unnamed;

import com.android.volley.Response;
import com.renlera.frag.SearchingFragment_2;

import java.util.Map;

/**
 * The search screen's helper lists, a request posting the base params: mode 0 topics, 1 trending
 * searches, 2 popular searches.
 */
public final class SearchDataListener extends ApiPostRequest {
    public final SearchingFragment_2 fragment;
    public final int mode;

    public SearchDataListener(SearchingFragment_2 fragment, Response.Listener<String> listener, Response.ErrorListener errorListener, int mode) {
        // urlFor is static because it has to run inside the super call, before any fields are set.
        super(urlFor(mode), listener, errorListener);
        this.fragment = fragment;
        this.mode = mode;
    }

    public static String urlFor(int mode) {
        switch (mode) {
            case 0:
                return AppUtils.SEARCH_TOPICS_URL;
            case 1:
                return AppUtils.TRENDING_SEARCHES_URL;
            // Any mode other than 0 or 1 falls back to the popular searches URL.
            default:
                return AppUtils.POPULAR_SEARCHES_URL;
        }
    }

    @Override
    public final Map getParams() {
        return AppUtils.getBaseParams(this.fragment.getContext());
    }
}
