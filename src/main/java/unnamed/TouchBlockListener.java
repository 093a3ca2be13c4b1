/*
 * Returning true marks each event handled, which stops it from reaching click or scroll handling
 * below.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch, so views under an overlay do not receive it.
 */
public final class TouchBlockListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
