package unnamed;

import android.view.View;

import com.renlera.frag.ProfileFragment;

import java.util.ArrayList;

/**
 * Load callbacks of the profile's media rows (VideoListAdapter.callbacks); kind picks the row.
 * Kind 22 is Continue Watching, which is shown only while it has something to continue. Kind 26
 * serves My List, Liked and Watched, which keep their own empty and error views.
 */
public final class SectionLoadCallback implements ListCallbacks {
    public final int kind;
    public final Object host;

    public SectionLoadCallback(ProfileFragment fragment, int kind) {
        this.kind = kind;
        this.host = fragment;
    }

    @Override
    public final void onItemsLoaded(ArrayList items) {
        switch (this.kind) {
            case 22: {
                ProfileFragment fragment = (ProfileFragment) this.host;
                if (fragment.continueWatchingSection != null) {
                    fragment.continueWatchingSection.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
                }
                return;
            }
            case 26:
            default:
                return;
        }
    }

    @Override
    public final void onNothingFound() {
        switch (this.kind) {
            case 22:
                ProfileFragment.hide(((ProfileFragment) this.host).continueWatchingSection);
                return;
            case 26:
            default:
                return;
        }
    }

    @Override
    public final void onLoadStarted() {
    }

    @Override
    public final void onLoadFinished() {
    }

    @Override
    public final void onLoadFailed() {
    }

    @Override
    public final void onLoadingMore(boolean loading) {
    }

    @Override
    public final boolean onItemLongClick(FeedItem item) {
        return false;
    }

    @Override
    public final void onItemFocused(int position, FeedItem item, ArrayList items) {
    }
}
