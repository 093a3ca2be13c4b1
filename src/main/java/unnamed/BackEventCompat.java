/*
 * Copies a platform BackEvent into a value object. The constructor reads touch position, progress
 * and swipe edge once through BackEventUtils and stores them in final fields, and toString prints
 * all four.
 */
package unnamed;

import android.window.BackEvent;

public final class BackEventCompat {
    public final float touchX;

    public final float touchY;

    public final float progress;

    public final int swipeEdge;

    @Override
    public final String toString() {
        return "BackEventCompat{touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + "}";
    }

    public BackEventCompat(BackEvent backEvent) {
        float touchX = BackEventUtils.getBackTouchX(backEvent);
        float touchY = BackEventUtils.getBackTouchY(backEvent);
        float backProgress = BackEventUtils.getBackProgress(backEvent);
        int swipeEdge = BackEventUtils.getBackSwipeEdge(backEvent);

        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = backProgress;
        this.swipeEdge = swipeEdge;
    }
}
