/*
 * A Volley listener pair that replaces a list shown from the cache with a freshly fetched first
 * page.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

/**
 * Answer of the first-page refresh of a list that was shown from the cache: a non-empty answer
 * replaces the items and is cached under the adapter's SECTION_RESPONSE_KEY; the next page is 2.
 * An error keeps the cached items.
 */
public final class PageResultCallback implements Response.Listener<String>, Response.ErrorListener {
    public final VideoListAdapter adapter;

    public PageResultCallback(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onResponse(String response) {
        VideoListAdapter a = this.adapter;
        ArrayList fresh = AppUtils.parseFeedItems(a.activity, response);
        // An empty result returns here and leaves the shown items, the cache and the page number
        // as they were.
        if (fresh.isEmpty()) return;
        // With no arguments or an empty key, the fresh items are still shown but the reply is not
        // cached.
        String key = a.arguments != null ? a.arguments.getString("SECTION_RESPONSE_KEY", "") : "";
        if (!key.isEmpty()) {
            AppUtils.cacheResponse(a.activity.getBaseContext(), key, response);
        }
        a.items.clear();
        a.items.addAll(fresh);
        // The fresh items are page 1, so the next load asks for page 2.
        a.page = 2;
        // A full refresh, since the new list may differ from the cached one in size and order.
        a.notifyDataSetChanged();
        if (a.callbacks != null) a.callbacks.onItemsReady(a.items);
        if (a.itemListener != null) a.itemListener.onItemsLoaded(a.items);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
