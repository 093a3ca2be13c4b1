/*
 * Click listener that runs one of several actions chosen by type. Owner and payload are cast to
 * different classes in each case, so they must be built to match. Type 0 toggles a description
 * view, type 1 opens the feed's overflow popup, type 2 jumps the player to a tapped list item, and
 * type 4 opens the dialer with a code. Any other type, 3 included, does nothing.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.Player;

import com.renlera.R;
import com.renlera.activity.WatchingMediaActivity;
import com.renlera.frag.FeedFragment;
import com.renlera.frag.MediaItemListDialogFragment;
import com.renlera.frag.SubscribeFragment;

public final class ViewClickHandler implements View.OnClickListener {
    /**
     * Picks the branch in onClick and decides how owner and payload are cast.
     */
    public final int type;
    public final Object owner;
    public final Object payload;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The description is set again on every click before the toggle, so the view
                // always shows the adapter's current text.
                String str = ((HomeFeedAdapter) this.owner).description;
                if (str != null) {
                    PlayerFragmentState playerFragmentState = (PlayerFragmentState) this.payload;
                    playerFragmentState.descriptionView.setText(((HomeFeedAdapter) this.owner).formatHtml(str));
                    // 0 is View.VISIBLE, so a visible description gets hidden and a hidden or gone
                    // one gets shown.
                    if (playerFragmentState.descriptionView.getVisibility() == 0) {
                        playerFragmentState.descriptionView.setVisibility(View.GONE);
                        return;
                    } else {
                        playerFragmentState.descriptionView.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                return;
            case 1:
                // The popup is anchored to the more-menu button inside the payload view; item
                // clicks go to a SectionLoadCallback built from this handler with 13.
                androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(((FeedFragment) this.owner).getActivity(), ((View) this.payload).findViewById(R.id.action_more_menu));
                popup.getMenuInflater().inflate(R.menu.menu_feed_more, popup.getMenu());
                popup.setOnMenuItemClickListener(new SectionLoadCallback(this, 13));
                popup.show();
                return;
            case 2:
                MediaItemListDialogFragment mediaItemListDialogFragment = (MediaItemListDialogFragment) ((ItemListAdapter) this.owner).dialog;
                if (mediaItemListDialogFragment.playerHolder != null) {
                    // The tapped row's adapter position is used as the player's item index, so the
                    // list order must match the playlist order.
                    int adapterPosition = ((ItemViewHolder) this.payload).getAdapterPosition();
                    PlayerHolder playerHolder = mediaItemListDialogFragment.playerHolder;
                    WatchingMediaActivity watchingMediaActivity = ((PlayerBinding) playerHolder.binding).activity;
                    Player player = watchingMediaActivity.player;
                    if (player != null) {
                        // Failures while seeking are caught, so the dialog is still dismissed
                        // below.
                        try {
                            player.seekToDefaultPosition(adapterPosition);
                            Player player2 = watchingMediaActivity.player;
                            if (player2 != null) {
                                player2.setPlayWhenReady(true);
                            }
                        } catch (Exception unused) {
                            new RuntimeException("error while seeking to: " + adapterPosition);
                            String[] entries = AppUtils.ENTRIES;
                        }
                    }
                    // The dialog closes even when the activity has no player.
                    mediaItemListDialogFragment.dismiss();
                    return;
                }
                return;
            case 4:
                SubscribeFragment subscribeFragment = (SubscribeFragment) ((DeferredTask) this.owner).target;
                Context activity = (AppCompatActivity) subscribeFragment.getActivity();
                String code = (String) this.payload;
                String[] entryList = AppUtils.ENTRIES;
                if (activity != null) {
                    // build the dial URI; '#' has to be percent-encoded
                    String dialUri = "tel:";
                    // A code that already starts with "tel:" supplies its own scheme, so none is
                    // added in front.
                    if (code.startsWith("tel:")) {
                        dialUri = "";
                    }
                    for (char ch : code.toCharArray()) {
                        if (ch == '#') {
                            dialUri = new StringBuilder(dialUri).append(Uri.encode("#")).toString();
                        } else {
                            dialUri = dialUri + ch;
                        }
                    }
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(dialUri));
                    // With no app able to handle the dial intent, a toast is shown and nothing is
                    // thrown.
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, "No Activity to Dial USSD", Toast.LENGTH_LONG).show();
                        e.toString();
                    }
                }
                // The loading text goes back to its cached value on every click, even when the
                // fragment has no activity.
                subscribeFragment.loadingText.setText(subscribeFragment.cachedText);
                return;
        }
    }

    /**
     * For types 0, 1, 2 and 4, owner and payload must match the casts that onClick uses for that type.
     */
    public ViewClickHandler(int i, Object obj, Object obj2) {
        // Stored once and never changed, so one handler always runs the same branch.
        this.type = i;
        this.owner = obj;
        this.payload = obj2;
    }
}
