/*
 * Keeps the position from bind time and reads the item from adapter.items only when clicked.
 */
package unnamed;

import android.view.View;

/**
 * Click on one item of a VideoListAdapter: the adapter's action listener gets it when set,
 * otherwise the item's details sheet opens.
 */
public final class VideoClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;

    public VideoClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The list may have changed since binding; an out-of-range position ignores the click
        // instead of letting get throw.
        if (position < 0 || position >= adapter.items.size()) return;
        FeedItem item = (FeedItem) adapter.items.get(position);
        if (adapter.actionListener != null) {
            adapter.actionListener.onItemAction(item, position);
        } else {
            // Opens details by the item's slug and type through FeedClickListener, using the
            // adapter's activity.
            FeedClickListener.openDetails(adapter.activity, item.slug, item.type);
        }
    }
}
