package unnamed;

import android.os.Handler;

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
}
