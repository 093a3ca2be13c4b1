/*
 * Runs one of two delayed actions chosen by kind, casting owner to the type that kind needs. Kind
 * 2 focuses the first child that the search sections list currently shows. Kind 10 swaps the
 * locked layout for the unlocked one and shows the player controller. Other kinds do nothing.
 */
package unnamed;

import android.view.View;

import com.renlera.activity.WatchingMediaActivity;
import com.renlera.frag.SearchingFragment_2;

/**
 * Merged delayed runnable. Kind 10 (double tap on the unlock button of WatchingMediaActivity,
 * owner PlayerGestureListener): unlocks the controls and shows the controller.
 * Kind 2: moves focus to the first search result (TV).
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
            case 2: {
                SearchingFragment_2 fragment = (SearchingFragment_2) owner;
                if (fragment.sectionsRecyclerView == null) {
                    return;
                }
                // getChildAt(0) is the first laid-out child, which after scrolling need not be
                // adapter position 0; an empty list gives null, and then nothing is focused.
                View first = fragment.sectionsRecyclerView.getChildAt(0);
                if (first != null) {
                    first.requestFocus();
                }
                break;
            }
            case 10: {
                // For kind 10 the owner is the gesture listener, and the activity is reached
                // through it.
                WatchingMediaActivity activity = ((PlayerGestureListener) owner).activity;
                activity.layoutLocked.setVisibility(View.GONE);
                activity.layoutUnlocked.setVisibility(View.VISIBLE);
                activity.playerView.showController();
                break;
            }
        }
    }
}
