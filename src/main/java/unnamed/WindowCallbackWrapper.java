/*
 * Delegates every window callback to the callback the window had when this wrapper was built.
 * Before delegating, it restarts the handler's timer on each key or touch event.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

/**
 * Wraps a dialog window's own callback so that every key press or touch on the dialog restarts
 * HomeActivity's inactivity timer (DialogWindowHandler) before the event goes on as usual.
 */
public final class WindowCallbackWrapper extends androidx.appcompat.view.WindowCallbackWrapper {
    public final DialogWindowHandler handler;

    public WindowCallbackWrapper(DialogWindowHandler handler, Window window) {
        // The callback is captured here, so this wrapper must then be set as the window's callback
        // to see any events.
        super(window.getCallback());
        this.handler = handler;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        handler.startTicking();
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        handler.startTicking();
        return super.dispatchTouchEvent(event);
    }
}
