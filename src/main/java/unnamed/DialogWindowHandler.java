package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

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
        if (tickRunnable != null) {
            h.removeCallbacks((Runnable) tickRunnable);
        }
        tickRunnable = new DispatchRunnable(this, 21);
        h.postDelayed((Runnable) tickRunnable, 240000L);
    }

    /**
     * A sheet shown over HomeActivity on TV: touches on its window count as interaction and tick
     * the timer again.
     */
    public final void register(DialogFragment fragment) {
        Dialog dialog = fragment.getDialog();
        if (dialog == null || dialog.getWindow() == null) return;
        dialog.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (running) startTicking();
                return false;
            }
        });
    }
}
