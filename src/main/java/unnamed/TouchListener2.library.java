/*
 * For kind 0, toggles a password field's state each time a finger lifts. It records the time of
 * each toggle, so the delegate can tell a repeat toggle within 300 ms from a fresh one. Other
 * kinds do nothing.
 */
package unnamed;

// Library-internal kinds of TouchListener2 moved out of the build: Material's text field end icon
// (kind 0, the password toggle's touch handling); nothing in the app constructs them.

import android.view.MotionEvent;
import android.view.View;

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
        if(code==0){
            PasswordToggleDelegate delegate = (PasswordToggleDelegate) object;
            // Only ACTION_UP toggles, so one tap toggles once even though down and move events
            // also arrive here.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                long time = System.currentTimeMillis() - delegate.lastToggleTime;
                // toggledRecently stays true only if the previous toggle was within 300 ms. A
                // negative gap, from a clock moved back, also clears it.
                if (time < 0L || time > 300) {
                    delegate.toggledRecently = false;

                }
                // toggledRecently is set true only after toggle() returns, so during the call it
                // still holds the value decided above.
                delegate.toggle();
                delegate.toggledRecently = true;
                // The time is taken after toggle(), so the next 300 ms window is measured from the
                // end of this toggle.
                delegate.lastToggleTime = System.currentTimeMillis();
            }
            // Returns false so the view still handles the touch itself.
            return false;
        }

        return false;
    }
}
