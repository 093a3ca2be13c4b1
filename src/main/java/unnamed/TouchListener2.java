package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.renlera.frag.MediaDetailsBottomSheet;

/**
 * Touches on a MediaDetailsBottomSheet's player view go to its gesture detector (kind 1; the
 * library kind 0 is in TouchListener2.library.java).
 */
public final class TouchListener2 implements View.OnTouchListener {
    public final int kind;
    public final Object target;


    public TouchListener2(Object target,int code) {
        this.kind=code;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int code=kind;
        Object object=target;
        // Kind 0 is in TouchListener2.library.java.
        {
            return ((MediaDetailsBottomSheet) object).gestureDetector.onTouchEvent(event);

        }


    }
}
