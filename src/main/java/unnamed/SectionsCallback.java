/*
 * Volley listener for the feed request. It clears the fragment's in-flight flag and, on phones,
 * stops the pull-to-refresh spinner, then stores and applies the answer.
 */
package unnamed;

import com.android.volley.Response;
import com.renlera.App;
import com.renlera.frag.FeedFragment;

/**
 * Answer of the home feed request: the response is cached for the next start and applied as a
 * network response; forceApply replaces sections already shown.
 */
public final class SectionsCallback implements Response.Listener<String> {
    public final FeedFragment fragment;
    public final boolean forceApply;

    public SectionsCallback(FeedFragment fragment, boolean forceApply) {
        this.fragment = fragment;
        this.forceApply = forceApply;
    }

    @Override
    public final void onResponse(String response) {
        // Cleared before the attached check, so a new request can start even when this answer
        // arrives after the fragment has gone.
        fragment.requestInFlight = false;
        // TV builds have no swipe refresh, and on phones the view may still be null.
        if (!App.isTv && fragment.swipeRefresh != null) {
            fragment.swipeRefresh.setRefreshing(false);
        }
        if (fragment.getContext() == null) return;
        // The answer is cached before it is applied, so the stored copy exists even if applying
        // throws.
        AppUtils.cacheResponse(fragment.getContext(), "RESPONSE_KEY_FEED_2", response);
        fragment.applySectionsResponse(response, true, forceApply);
    }
}
