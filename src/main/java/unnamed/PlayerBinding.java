/*
 * A click handler for two title-bar buttons of WatchingMediaActivity, chosen by kind. Kind 0 sets
 * the PiP action to match the player state and then enters picture-in-picture. Any other kind
 * pauses playback and opens MediaItemListDialogFragment with five string lists built from the
 * activity's media items. Entries at the same index in each list describe the same item. The
 * dialog receives a PlayerHolder wrapping this binding.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.media3.common.MediaItem;

import com.renlera.R;
import com.renlera.activity.WatchingMediaActivity;
import com.renlera.frag.MediaItemListDialogFragment;

import java.util.ArrayList;

/**
 * Click listener of WatchingMediaActivity's title bar: kind 0 (PiP button) enters
 * picture-in-picture, kind 1 (list button) pauses and lists the playing items to jump to.
 */
public final class PlayerBinding implements View.OnClickListener {
    public final WatchingMediaActivity owner;
    /**
     * owner and activity always refer to the same activity.
     */
    public final WatchingMediaActivity activity;
    public final int kind;

    public PlayerBinding(WatchingMediaActivity activity, int kind) {
        this.owner = activity;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // PiP parameters need API 26. On older devices, or while the builder is null, the
                // click does nothing.
                if (Build.VERSION.SDK_INT >= 26 && activity.pipParamsBuilder != null) {
                    // The PiP window starts with the action that is not current.
                    if (activity.player != null && activity.player.getPlayWhenReady()) {
                        // A playing player gets the pause icon with 2, 2. A paused player, or no
                        // player at all, gets the play icon with 1, 1.
                        activity.updatePipActions(R.drawable.ic_pause_24dp, "Pause", 2, 2);
                    } else {
                        activity.updatePipActions(R.drawable.ic_play_arrow_24dp, "Play", 1, 1);
                    }
                    try {
                        activity.enterPictureInPictureMode(activity.pipParamsBuilder.build());
                    } catch (IllegalStateException e) {
                        e.toString();
                    }
                }
                break;
            default: {
                ArrayList<String> titles = new ArrayList<>();
                ArrayList<String> slugs = new ArrayList<>();
                ArrayList<String> vjs = new ArrayList<>();
                ArrayList<String> images = new ArrayList<>();
                ArrayList<String> ids = new ArrayList<>();
                // A missing title, artwork or extras becomes an empty string, so all five lists
                // keep the same length.
                for (MediaItem item : activity.mediaItems) {
                    Bundle extras = item.mediaMetadata.extras;
                    titles.add(item.mediaMetadata.title != null ? item.mediaMetadata.title.toString() : "");
                    slugs.add(extras != null ? extras.getString("EXTRA_MEDIA_ID", "") : "");
                    vjs.add(extras != null ? extras.getString("EXTRA_VJ", "") : "");
                    images.add(item.mediaMetadata.artworkUri != null ? item.mediaMetadata.artworkUri.toString() : "");
                    ids.add(item.mediaId);
                }
                Bundle args = new Bundle();
                args.putStringArrayList("ARG_ITEM_LIST", titles);
                args.putInt("ARG_MEDIA_TYPE", activity.mediaType);
                args.putStringArrayList("ARG_SLUG_LIST", slugs);
                args.putStringArrayList("ARG_VJ_LIST", vjs);
                args.putStringArrayList("ARG_IMGs_LIST", images);
                args.putStringArrayList("ARG_ID_LIST", ids);
                MediaItemListDialogFragment list = new MediaItemListDialogFragment();
                list.setArguments(args);
                list.playerHolder = new PlayerHolder(this, 0);
                // Playback is only paused here; nothing in this method resumes it.
                if (activity.player != null) {
                    activity.player.setPlayWhenReady(false);
                }
                // Showing a dialog after the state is saved would throw IllegalStateException, so
                // the list is skipped and the player stays paused.
                if (!activity.getSupportFragmentManager().isStateSaved()) {
                    list.show(activity.getSupportFragmentManager(), "MediaItemListDialogFragment");
                }
                break;
            }
        }
    }
}
