/*
 * A Volley listener pair for loading one page of a VideoListAdapter. A reply is parsed into feed
 * items and appended with a range insert. The adapter's loading flag, progress, error and empty
 * views, callbacks and item listener are then updated. An error only clears loading and the
 * progress views, and shows the error view when nothing has been loaded yet.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

/**
 * Answer of a next-page request: the parsed items are appended and the page moves on. An answer
 * with no items ends paging (the url stays but loading stops being retried by the same page).
 */
public final class PageLoadCallback implements Response.Listener<String>, Response.ErrorListener {
    public final VideoListAdapter adapter;
    public final boolean addToExisting;

    public PageLoadCallback(VideoListAdapter adapter, boolean addToExisting) {
        this.adapter = adapter;
        this.addToExisting = addToExisting;
    }

    @Override
    public final void onResponse(String response) {
        VideoListAdapter a = this.adapter;
        ArrayList newItems = AppUtils.parseFeedItems(a.activity, response);
        // Taken before addAll so the insert notice starts at the first new row. For example, 20
        // existing items and 10 new ones notify rows 20 to 29.
        int start = a.items.size();
        if (!newItems.isEmpty()) {
            a.items.addAll(newItems);
            a.notifyItemRangeInserted(start, newItems.size());
            // The page number moves on only for a non-empty answer, so an empty reply leaves the
            // next request on the same page.
            a.page++;
        }
        a.loading = false;
        if (a.loadingView != null) a.loadingView.setVisibility(View.GONE);
        if (a.errorView != null) a.errorView.setVisibility(View.GONE);
        // emptyView is the first-page progress (shown by requestPage); headerView is the "nothing
        // here" view, shown when no page brought any item.
        if (a.emptyView != null) a.emptyView.setVisibility(View.GONE);
        if (a.headerView != null) a.headerView.setVisibility(a.items.isEmpty() ? View.VISIBLE : View.GONE);
        if (a.callbacks != null) {
            a.callbacks.hideLoading();
            a.callbacks.setContentShown(!a.items.isEmpty());
            a.callbacks.onItemsReady(a.items);
        }
        if (a.itemListener != null) a.itemListener.onItemsLoaded(a.items);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        VideoListAdapter a = this.adapter;
        a.loading = false;
        if (a.loadingView != null) a.loadingView.setVisibility(View.GONE);
        if (a.emptyView != null) a.emptyView.setVisibility(View.GONE);
        if (a.headerView != null) a.headerView.setVisibility(View.GONE);
        // The error view appears only over an empty list. When items are already shown, a failed
        // next page just hides the progress.
        if (a.errorView != null && a.items.isEmpty()) a.errorView.setVisibility(View.VISIBLE);
        if (a.callbacks != null) a.callbacks.hideLoading();
    }
}
