/*
 * Implements ListCallbacks for one home feed row and toggles the row's list and view more button
 * as the loader reports back. The loading calls are ignored.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * Callbacks of one home feed row's list (kind 17): the row's list and its "view more" show once it
 * has items, and the row remembers its adapter and section for "view more".
 */
public final class React implements ListCallbacks {
    public final HomeFeedAdapter adapter;
    public final FocusVisibilityHolder holder;
    public final MediaSection section;
    public final int kind;
    public final boolean flag;

    public React(HomeFeedAdapter adapter, FocusVisibilityHolder holder, MediaSection section, int kind, boolean flag) {
        this.adapter = adapter;
        this.holder = holder;
        this.section = section;
        this.kind = kind;
        this.flag = flag;
        // The constructor writes the adapter and section into the shared holder, so building a
        // React rebinds that row's holder to this section.
        holder.adapter = adapter;
        holder.section = section;
    }

    @Override
    public final void showLoading() {
    }

    @Override
    public final void hideLoading() {
    }

    @Override
    public final void setContentShown(boolean shown) {
        // When content is not shown the list is hidden outright; the view more button keeps
        // whatever visibility it had.
        holder.recyclerView.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onItemsReady(ArrayList items) {
        // An empty result hides both views, so a row with no items collapses instead of leaving a
        // blank strip.
        holder.recyclerView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        // "view more" is offered once the row has items to page on from.
        holder.viewMoreButton.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
