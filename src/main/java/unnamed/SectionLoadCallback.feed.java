package unnamed;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.renlera.R;
import com.renlera.activity.MySettingsActivity;
import com.renlera.frag.FeedFragment;

/**
 * Merged callback. Kind 13: an item of the feed's "more" menu (owner is the ViewClickHandler of
 * kind 1 whose owner is the FeedFragment): invite friends, or settings.
 */
public final class SectionLoadCallback implements PopupMenu.OnMenuItemClickListener {
    public final Object owner;
    public final int kind;

    public SectionLoadCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (kind != 13) return false;
        FeedFragment fragment = (FeedFragment) ((ViewClickHandler) owner).owner;
        int id = item.getItemId();
        if (id == R.id.action_invite_friends) {
            fragment.showInviteDialog();
            return true;
        }
        if (id == R.id.action_settings_feed && fragment.getActivity() != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), MySettingsActivity.class));
            return true;
        }
        return false;
    }
}
