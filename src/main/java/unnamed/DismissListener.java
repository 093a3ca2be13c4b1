package unnamed;

import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;

import com.renlera.activity.WatchingMediaActivity;

/**
 * Dismiss listener. Built with a PasswordToggleDelegate, it records the dropdown's dismissal; built
 * with WatchingMediaActivity and kind 1, it notes that the track selection dialog closed.
 */
public final class DismissListener implements AutoCompleteTextView.OnDismissListener, DialogInterface.OnDismissListener {
    public final PasswordToggleDelegate owner;
    public final WatchingMediaActivity activity;
    public final int kind;

    public DismissListener(final PasswordToggleDelegate owner) {
        this.owner = owner;
        this.activity = null;
        this.kind = 0;
    }

    public DismissListener(final WatchingMediaActivity activity, final int kind) {
        this.owner = null;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onDismiss() {
        final PasswordToggleDelegate owner = this.owner;
        // The dismissal flag and time are recorded before the dropdown is marked as not shown.
        owner.dismissed = true;
        owner.lastDismissTime = System.currentTimeMillis();
        owner.setDropdownShown(false);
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
