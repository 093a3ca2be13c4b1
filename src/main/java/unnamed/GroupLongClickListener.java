/*
 * Opens the group menu on a long press. The menu is anchored on the row's options button when the
 * holder has one, and on the pressed view otherwise.
 */
package unnamed;

import android.view.View;

/**
 * A long press on a series header of the in-app downloads list (kind 1) opens the same group menu
 * as its options button.
 */
public final class GroupLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final DownloadGroupAdapter adapter;
    public final DownloadGroup group;
    public final int index;
    public final GroupViewHolder holder;

    public GroupLongClickListener(DownloadGroupAdapter adapter, DownloadGroup group, int index, GroupViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.group = group;
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        GroupClickListener.showGroupMenu(adapter, group, holder.moreOptions != null ? holder.moreOptions : view);
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
