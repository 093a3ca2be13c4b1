/*
 * Runs on every focus gain and loss. The scale animation and the selected-tag update follow both
 * directions, while the two focus callbacks fire only on a gain.
 */
package unnamed;

import android.view.View;

/**
 * TV focus on one item of a VideoListAdapter: the focused item grows a little, its row is marked
 * selected, the row's focus callback hears the position, the host's item listener the item, and
 * the host's hider is updated.
 */
public final class VideoFocusListener implements View.OnFocusChangeListener {
    public final VideoListAdapter adapter;
    public final ItemHolder holder;
    public final View view;

    public VideoFocusListener(VideoListAdapter adapter, ItemHolder holder, View view) {
        this.adapter = adapter;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        float scale = hasFocus ? 1.08f : 1.0f;
        // Both gain and loss animate over 150 ms, so losing focus brings the item back to 1.0.
        v.animate().scaleX(scale).scaleY(scale).setDuration(150L).start();
        // setSelectedTag is called only when the RecyclerView's tag is a SectionTag, and it gets
        // both gains and losses.
        if (adapter.recyclerView != null && adapter.recyclerView.getTag() instanceof SectionTag) {
            adapter.setSelectedTag(hasFocus);
        }
        if (hasFocus && adapter.focusCallback != null) {
            adapter.focusCallback.onItemFocused(holder.getAdapterPosition());
        }
        // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the holder is not bound,
        // hence the range check before items.get.
        int position = holder.getAdapterPosition();
        if (hasFocus && adapter.itemListener != null && position >= 0 && position < adapter.items.size()) {
            adapter.itemListener.onItemFocused(position, (FeedItem) adapter.items.get(position), adapter.items);
        }
        // Posted so the hider reads the row's focus after it has moved.
        if (adapter.hiderRunnable != null) {
            v.post(adapter.hiderRunnable);
        }
    }
}
