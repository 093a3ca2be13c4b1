/*
 * Sends touches on the media screen either straight to the activity's gesture detector (kind 0)
 * or, for every other kind, through the scale detector and a second gesture detector. The second
 * path keeps a multi-touch lock flag on the activity. The lock flag and tapConsumed are activity
 * state shared with those detectors.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.renlera.activity.WatchingMediaActivity;

public final class WatchingMediaTouchListener implements View.OnTouchListener {
    public final int kind;
    public final WatchingMediaActivity activity;

    public WatchingMediaTouchListener(WatchingMediaActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int kind = this.kind;
        WatchingMediaActivity activity = this.activity;
        switch (kind) {
            case 0:
                return activity.gestureDetector.onTouchEvent(motionEvent);
            default:
                int actionMasked = motionEvent.getActionMasked();
                if (motionEvent.getPointerCount() >= 2) {
                    activity.isLocked = true;
                }
                // Read before the reset below, so the UP event that ends a multi-touch gesture
                // still counts as consumed.
                boolean wasMultiTouch = activity.isLocked;
                // Action 1 is ACTION_UP. The lock clears only when the last remaining pointer
                // lifts.
                if (wasMultiTouch && actionMasked == 1 && motionEvent.getPointerCount() == 1) {
                    activity.isLocked = false;
                }
                activity.scaleGestureDetector.onTouchEvent(motionEvent);
                // Cleared before the second detector runs, so only its handling of this event can
                // leave the flag set.
                activity.tapConsumed = false;
                activity.altGestureDetector.onTouchEvent(motionEvent);
                // Consumed when the tap detector flagged the event, otherwise only during a multi-touch gesture
                return !activity.tapConsumed ? wasMultiTouch : true;
        }
    }
}
