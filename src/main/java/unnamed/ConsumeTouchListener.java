/*
 * Returns true from onTouch whatever type holds, so every touch on the view counts as consumed and
 * the view's own touch handling never runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    public final int type;

    public ConsumeTouchListener(int i) {
        this.type = i;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                return true;
            default:
                return true;
        }
    }
}
