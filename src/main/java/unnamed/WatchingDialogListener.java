/*
 * Answers the two buttons of a finished-preview dialog, and kind chooses the button. Kind 0 seeks
 * the player back to the position stored in the current item's metadata and resumes playback. Any
 * other kind finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.renlera.activity.WatchingMediaActivity;

/**
 * Buttons of the dialog shown when a preview reached its allowed length: kind 0 (Re-Play) starts
 * the item again from its resume position, kind 1 (Close) finishes the activity.
 */
public final class WatchingDialogListener implements DialogInterface.OnClickListener {
    public final WatchingMediaActivity activity;
    public final int kind;

    public WatchingDialogListener(WatchingMediaActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                if (activity.player != null && activity.currentMediaItem() != null) {
                    // Bundle.getLong yields 0 when the key is missing, so an item with no stored
                    // position restarts from its beginning.
                    activity.player.seekTo(activity.currentMediaItem().mediaMetadata.extras.getLong("EXTRA_RESUME_POSITION_FOR_MEDIA_ITEM"));
                    activity.player.play();
                }
                break;
            // Every kind other than 0 closes the activity, not only kind 1.
            default:
                activity.finish();
                break;
        }
    }
}
