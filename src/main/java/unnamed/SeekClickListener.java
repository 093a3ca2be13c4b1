/*
 * Forwards a click on a custom player button to the controller button held in target. Both kinds
 * behave the same way; what differs is which target they were built with.
 */
package unnamed;

import android.view.View;

/**
 * Custom previous (kind 0) and next (kind 1) buttons of the player: each clicks the matching
 * controller button it was given.
 */
public final class SeekClickListener implements View.OnClickListener {
    public final View target;
    public final int kind;

    public SeekClickListener(View target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // performClick runs the target's own click listener as if the user had pressed it.
                target.performClick();
                break;
            default:
                target.performClick();
                break;
        }
    }
}
