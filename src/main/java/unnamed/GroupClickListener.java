/*
 * Opens a popup menu for a download group, anchored on a given view. A chosen item goes to a new
 * MultiRoleHolder built with the downloads fragment and the group, and that holder decides what
 * the item does. The static showGroupMenu is shared with the long-press listener, so both gestures
 * show the same menu.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.renlera.R;
import com.renlera.frag.DownloadFragmentInApp;

/**
 * The options button of a series header in the in-app downloads list (kind 1): a menu to resume,
 * stop or delete every episode of the group, handled by MultiRoleHolder.onMenuItemClick with the
 * fragment and the group.
 */
public final class GroupClickListener implements View.OnClickListener {
    public final int kind;
    public final DownloadGroupAdapter adapter;
    public final DownloadGroup group;
    public final int index;
    public final GroupViewHolder holder;

    public GroupClickListener(DownloadGroupAdapter adapter, DownloadGroup group, int index, GroupViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.group = group;
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        showGroupMenu(adapter, group, view);
    }

    public static void showGroupMenu(DownloadGroupAdapter adapter, final DownloadGroup group, View anchor) {
        DownloadRowListener listener = adapter.listener;
        // With no row listener there is no fragment to act on, so no menu is shown at all.
        if (listener == null) {
            return;
        }
        // The listener's host is cast to DownloadFragmentInApp. The menu works only where that
        // fragment hosts the adapter's listener; any other host throws ClassCastException here.
        final DownloadFragmentInApp fragment = (DownloadFragmentInApp) listener.host;
        PopupMenu popup = new PopupMenu(adapter.context, anchor);
        popup.getMenuInflater().inflate(R.menu.menu_download_group, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                new MultiRoleHolder(fragment, group, 0, false).onMenuItemClick(item);
                // Returning true marks every menu item as handled, whatever MultiRoleHolder did
                // with it.
                return true;
            }
        });
        popup.show();
    }
}
