/*
 * Keeps one pending inactivity check on a Handler. Each startTicking call records the current
 * time, removes the check posted before and posts a new one, so only the latest interaction
 * counts. register hooks a dialog fragment's window so that input there restarts the same timer.
 * handler must hold an android.os.Handler before startTicking runs.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * HomeActivity's inactivity timer on TV: startTicking notes the time of the last interaction and
 * posts the check (DispatchRunnable kind 21) 4 minutes later; touches on dialogs tick it again.
 */
public final class DialogWindowHandler {
    public final int kind;
    public boolean running;
    public long startTimeMillis;
    public Object host;
    public Object handler;
    public Object listener;
    public Object tickRunnable;

    public DialogWindowHandler(int kind) {
        this.kind = kind;
    }

    public final void startTicking() {
        running = true;
        startTimeMillis = System.currentTimeMillis();
        Handler h = (Handler) handler;
        // Removing the old runnable first stops checks from piling up: two calls one minute apart
        // leave only the check posted by the second, due 4 minutes after it.
        if (tickRunnable != null) {
            h.removeCallbacks((Runnable) tickRunnable);
        }
        tickRunnable = new DispatchRunnable(this, 21);
        h.postDelayed((Runnable) tickRunnable, 240000L);
    }

    /**
     * Lets a dialog fragment shown over HomeActivity keep the timer alive: touches and key
     * presses on its dialog restart the timer, as for HomeActivity's own dialogs.
     */
    public final void register(DialogFragment fragment) {
        Dialog dialog = fragment.getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.getDecorView().setOnTouchListener(new TouchListener(this, 2));
        window.setCallback(new WindowCallbackWrapper(this, window));
    }
}
