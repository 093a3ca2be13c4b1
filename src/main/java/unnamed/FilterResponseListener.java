/*
 * Volley callbacks for detail requests from FilterFragment, one class serving several request
 * kinds chosen by mode. Successful responses are cached under a movie or series key built from the
 * item's slug; some modes then drop the slug from the fragment's pending list, others show the
 * details when the item is still the last one selected. Errors either drop the slug from the
 * pending list or, for the last selected item, hide the progress view and show the no-internet
 * layout.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlera.frag.FilterFragment;

import java.util.Collections;

public final class FilterResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final FilterFragment fragment;
    public final FeedItem request;
    public final int mode;

    public FilterResponseListener(FilterFragment fragment, FeedItem request, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onResponse(String response) {
        // Modes 0 and 2 cache and clear the pending slug; mode 4 and every other mode cache and
        // show details only when the slug equals lastItemKey. Mode 0 and the default use the movie
        // key, 2 and 4 the series key.
        switch (mode) {
            case 0: {
                String key = request.slug;
                // A null context means the fragment is detached, so nothing is cached and the slug
                // stays pending.
                if (fragment.getContext() != null) {
                    AppUtils.cacheResponse(fragment.getContext(), "RESPONSE_KEY_MOVIE_DETAILS_" + key, response);
                    // removeAll with a singleton drops every copy of the slug, not only the first.
                    fragment.pendingItems.removeAll(Collections.singleton(key));
                }
                break;
            }
            case 2: {
                String key = request.slug;
                if (fragment.getContext() != null) {
                    AppUtils.cacheResponse(fragment.getContext(), "RESPONSE_KEY_SERIE_DETAILS_" + key, response);
                    fragment.pendingItems.removeAll(Collections.singleton(key));
                }
                break;
            }
            case 4: {
                if (fragment.getContext() != null) {
                    AppUtils.cacheResponse(fragment.getContext(), "RESPONSE_KEY_SERIE_DETAILS_" + request.slug, response);
                    if (request.slug.equals(fragment.lastItemKey)) {
                        fragment.showMediaDetails(request);
                    }
                }
                break;
            }
            default: {
                if (fragment.getContext() != null) {
                    AppUtils.cacheResponse(fragment.getContext(), "RESPONSE_KEY_MOVIE_DETAILS_" + request.slug, response);
                    if (request.slug.equals(fragment.lastItemKey)) {
                        fragment.showMediaDetails(request);
                    }
                }
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Modes 1 and 3 clear the pending slug without a context check; mode 4, 5 and every other
        // mode, including 0 and 2, swap the progress view for the no-internet layout when the slug
        // equals lastItemKey.
        switch (mode) {
            case 3: {
                fragment.pendingItems.removeAll(Collections.singleton(request.slug));
                break;
            }
            case 4: {
                if (fragment.getContext() != null) {
                    if (request.slug.equals(fragment.lastItemKey)) {
                        fragment.activeMediaProgress.setVisibility(View.GONE);
                        fragment.noInternetLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case 5: {
                if (fragment.getContext() != null) {
                    if (request.slug.equals(fragment.lastItemKey)) {
                        fragment.activeMediaProgress.setVisibility(View.GONE);
                        fragment.noInternetLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case 1: {
                String key = request.slug;
                fragment.pendingItems.removeAll(Collections.singleton(key));
                break;
            }
            default: {
                if (fragment.getContext() != null) {
                    if (request.slug.equals(fragment.lastItemKey)) {
                        fragment.activeMediaProgress.setVisibility(View.GONE);
                        fragment.noInternetLayout.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }
}
