package unnamed;

import android.content.DialogInterface;

import com.renlera.activity.WatchingMediaActivity;

/**
 * Dismiss listener. Built with WatchingMediaActivity and kind 1, it notes that the track selection
 * dialog closed.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final WatchingMediaActivity activity;
    public final int kind;

    public DismissListener(final WatchingMediaActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 1:
                activity.isShowingTrackSelectionDialog = false;
                break;
        }
    }
}
