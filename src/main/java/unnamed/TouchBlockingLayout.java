/*
 * A FrameLayout that consumes every touch and generic motion event its children leave unhandled,
 * so none of them reach views behind it.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public final class TouchBlockingLayout extends FrameLayout
{
    @Override
    public final boolean onGenericMotionEvent(final MotionEvent motionEvent) {
        return true;
    }
    
    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        return true;
    }
    
    public TouchBlockingLayout(final Context context) {
        super(context);
    }
}
