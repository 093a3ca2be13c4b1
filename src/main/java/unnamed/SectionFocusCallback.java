/*
 * Focus callback for one row's horizontal list on TV. Each time an item in the row gains focus, it
 * toggles the row's indicator and passes the focused FeedItem to the feed fragment, reached
 * through the adapter's click listener.
 */
package unnamed;

import android.view.View;

/**
 * TV: a row's focus indicator shows while focus sits past the row's first item, and the focused
 * item is shown above the rows (FeedFragment.showSelectedMedia).
 */
public final class SectionFocusCallback implements ItemFocusCallback {
    public final HomeFeedAdapter adapter;
    public final FocusVisibilityHolder holder;

    public SectionFocusCallback(HomeFeedAdapter adapter, FocusVisibilityHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onItemFocused(int position) {
        if (holder.focusIndicator != null) {
            // Position 0 hides the indicator and any later position shows it. A row without an
            // indicator view skips this step.
            holder.focusIndicator.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        }
        // The item is read back from the row's VideoListAdapter by position, so position must be a
        // valid index into its items list.
        adapter.clickListener.fragment.showSelectedMedia((FeedItem) ((VideoListAdapter) holder.recyclerView.getAdapter()).items.get(position));
    }
}
