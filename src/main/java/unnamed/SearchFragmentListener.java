package unnamed;

import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlera.frag.SearchingFragment_2;

import java.util.Objects;

/**
 * Volley success and error callbacks for the search fragment, with kind choosing the branch.
 * Success kinds 1, 5 and 7 render popular queries, topics or trending queries and then store the
 * raw response in preferences under a fixed key. Other success kinds do nothing. Error kinds 3 and
 * 4 switch the fragment to its error layout, and the other error kinds change nothing on screen.
 * Each branch that touches the fragment first checks that getContext() is non-null, so callbacks
 * arriving after the fragment is detached are ignored.
 */
public final class SearchFragmentListener implements Response.ErrorListener, Response.Listener<String> {
    public final int kind;
    public final SearchingFragment_2 fragment;

    public SearchFragmentListener(SearchingFragment_2 searchingFragment_2, int i) {
        this.kind = i;
        this.fragment = searchingFragment_2;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        int kind = this.kind;
        SearchingFragment_2 fragment = this.fragment;
        switch (kind) {
            case 0:
                if (fragment.getContext() != null) {
                    Objects.toString(volleyError);
                    return;
                }
                return;
            case 2:
                if (fragment.getContext() != null) {
                    Objects.toString(volleyError);
                    return;
                }
                return;
            case 3:
                if (fragment.getContext() != null) {
                    // Only the error layout is made visible and the four other state views are
                    // hidden, so exactly one state shows. Kind 4 does the same.
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.noResultsLayout.setVisibility(View.GONE);
                    fragment.searchingLayout.setVisibility(View.GONE);
                    fragment.defaultInfoLayout.setVisibility(View.GONE);
                    fragment.sectionsRecyclerView.setVisibility(View.GONE);
                    return;
                }
                return;
            case 4:
                if (fragment.getContext() != null) {
                    Objects.toString(volleyError);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.noResultsLayout.setVisibility(View.GONE);
                    fragment.searchingLayout.setVisibility(View.GONE);
                    fragment.defaultInfoLayout.setVisibility(View.GONE);
                    fragment.sectionsRecyclerView.setVisibility(View.GONE);
                    return;
                }
                return;
            case 6:
                if (fragment.getContext() != null) {
                    // Kind 6 errors are deliberately left without any visible effect.
                    return;
                }
                return;
            default:
                if (fragment.getContext() != null) {
                    Objects.toString(volleyError);
                    return;
                }
                return;
        }
    }

    @Override
    public void onResponse(String str) {
        int kind = this.kind;
        SearchingFragment_2 fragment = this.fragment;
        switch (kind) {
            case 1:
                if (fragment.getContext() != null) {
                    // The response is rendered before it is saved, and it is stored under this
                    // exact key. Any code that reads it back must use the same spelling.
                    fragment.showPopularQueries(str);
                    AppUtils.putPrefString(fragment.getContext(), "KEY_POPULAR_SEARCES", str);
                    return;
                }
                return;
            case 5:
                if (fragment.getContext() != null) {
                    // Same pattern as kind 1: render the topics, then store the raw JSON under
                    // KEY_SEARCH_TOPICS.
                    fragment.showTopics(str);
                    AppUtils.putPrefString(fragment.getContext(), "KEY_SEARCH_TOPICS", str);
                    return;
                }
                return;
            case 7:
                if (fragment.getContext() != null) {
                    fragment.showTrendingQueries(str);
                    AppUtils.putPrefString(fragment.getContext(), "KEY_TRENDING_SEARCES", str);
                    return;
                }
                return;
            default:
                // Success kinds without a case leave the response unused.
                fragment.getContext();
                return;
        }
    }
}
