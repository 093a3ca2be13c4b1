/*
 * One class serves several hosts. The kind chooses both the behaviour and the type that host is
 * cast to: a ViewClickHandler owned by a FeedFragment, a ProfileFragment, or a
 * MediaDetailsBottomSheet. Menu clicks act only for kind 13, loaded items only for kinds 22 and
 * 27, and nothing-found only for kind 22. The remaining ListCallbacks methods are empty, and long
 * clicks are reported as not consumed.
 */
package unnamed;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import androidx.appcompat.widget.PopupMenu;
import com.renlera.R;
import com.renlera.activity.MySettingsActivity;
import com.renlera.frag.FeedFragment;
import com.renlera.frag.MediaDetailsBottomSheet;
import com.renlera.frag.ProfileFragment;

import java.util.ArrayList;

/**
 * Load callbacks of the profile's media rows (VideoListAdapter.callbacks); kind picks the row.
 * Kind 22 is Continue Watching, which is shown only while it has something to continue. Kind 26
 * serves My List, Liked and Watched, which keep their own empty and error views. Kind 27 is the
 * details sheet's "More like this", shown once the similar answer brings items.
 * Kind 13: an item of the feed's "more" menu (owner is the ViewClickHandler of kind 1 whose owner
 * is the FeedFragment): invite friends, or settings.
 */
public final class SectionLoadCallback implements ListCallbacks, PopupMenu.OnMenuItemClickListener {
    public final int kind;
    public final Object host;

    public SectionLoadCallback(Object host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (this.kind) {
            case 13: {
                // For kind 13 the host must be a ViewClickHandler whose owner is a FeedFragment,
                // or the casts throw ClassCastException.
                FeedFragment fragment = (FeedFragment) ((ViewClickHandler) this.host).owner;
                int id = item.getItemId();
                if (id == R.id.action_invite_friends) {
                    fragment.showInviteDialog();
                    return true;
                }
                // Settings opens only while the fragment has an activity. When it is detached the
                // item falls through to false and counts as unhandled.
                if (id == R.id.action_settings_feed && fragment.getActivity() != null) {
                    fragment.startActivity(new Intent(fragment.getActivity(), MySettingsActivity.class));
                    return true;
                }
                // Returning false for any other item id reports the click as not handled here.
                return false;
            }
            default:
                return false;
        }
    }

    @Override
    public final void onItemsLoaded(ArrayList items) {
        switch (this.kind) {
            case 22: {
                ProfileFragment fragment = (ProfileFragment) this.host;
                // When continueWatchingSection is null, the visibility change is skipped.
                if (fragment.continueWatchingSection != null) {
                    fragment.continueWatchingSection.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
                }
                return;
            }
            case 27:
                ((MediaDetailsBottomSheet) this.host).similarSection.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
                return;
            case 26:
            default:
                return;
        }
    }

    @Override
    public final void onNothingFound() {
        switch (this.kind) {
            case 22:
                // Uses the same static hide helper as the profile's close buttons, so nothing
                // found and an empty load both end with the section hidden.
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
        // false reports the long click as not consumed.
        return false;
    }

    @Override
    public final void onItemFocused(int position, FeedItem item, ArrayList items) {
    }
}
