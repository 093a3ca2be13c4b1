/*
 * Dispatches touches by kind; only kind 2 does anything, and every kind returns false, so the
 * view's own touch handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Merged touch listener. Kind 2: a touch on a dialog's decor view restarts HomeActivity's
 * inactivity timer (DialogWindowHandler) and lets the touch go on.
 */
public final class TouchListener implements View.OnTouchListener {
    public final int kind;
    /**
     * Must be a DialogWindowHandler when kind is 2, since onTouch casts it without a check.
     */
    public final Object target;

    public TouchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 2:
                ((DialogWindowHandler) target).startTicking();
                return false;
        }
        return false;
    }
}
