/*
 * Static pass-throughs that read the progress, swipe edge and touch position of a platform
 * BackEvent, a class that exists only from API 34.
 */
package unnamed;

import android.window.BackEvent;

public abstract class BackEventUtils {
    public static float getBackProgress(BackEvent backEvent) {
        return backEvent.getProgress();
    }

    public static int getBackSwipeEdge(BackEvent backEvent) {
        return backEvent.getSwipeEdge();
    }

    public static float getBackTouchX(BackEvent backEvent) {
        return backEvent.getTouchX();
    }

    public static float getBackTouchY(BackEvent backEvent) {
        return backEvent.getTouchY();
    }
}
