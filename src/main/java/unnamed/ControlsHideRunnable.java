package unnamed;

import android.view.View;

import com.renlera.activity.WatchingMediaActivity;

/**
 * Merged delayed runnable. Kind 10 (double tap on the unlock button of WatchingMediaActivity,
 * owner PlayerGestureListener): unlocks the controls and shows the controller.
 */
public final class ControlsHideRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public ControlsHideRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                WatchingMediaActivity activity = ((PlayerGestureListener) owner).activity;
                activity.layoutLocked.setVisibility(View.GONE);
                activity.layoutUnlocked.setVisibility(View.VISIBLE);
                activity.playerView.showController();
                break;
            }
        }
    }
}
