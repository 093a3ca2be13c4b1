/*
 * Runs one of two tasks for HomeActivity, chosen by kind. Kind 1 builds a get-app-info request
 * stamped with the current time, with MultiFacade handling the answer and a logging lambda
 * handling errors, and adds it to the shared request queue. Kind 0 only reads the base context.
 * Kinds other than 0 and 1 fall out of the switch and do nothing.
 */
package unnamed;

import com.renlera.activity.HomeActivity;

/**
 * HomeActivity's timed tasks, started by HomeStartupTask.
 * Kind 0: the 1-second ticker on HomeActivity.backgroundExecutor (not run when App.timerDisabled).
 * Kind 1: one tick of the 5-second poll, on the UI thread: asks the server whether all features
 * are allowed (get-app-info); MultiFacade (its onResponse) stores the answer and broadcasts
 * ACTION_FETCHED_IS_ALLOWED, which drives the feed's first-load progress.
 */
public final class DelayedTask2 implements Runnable {
    public final HomeActivity activity;
    public final int kind;

    public DelayedTask2(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        HomeActivity activity = this.activity;
        switch (kind) {
            case 0:
                // The ticker's own work is not known from its callers; a tick after the activity
                // has lost its base context does nothing either way.
                activity.getBaseContext();
                return;
            case 1:
                // A null base context ends the tick before any request is built.
                if (activity.getBaseContext() == null) {
                    return;
                }
                MultiFacade handler = new MultiFacade(activity, 0);
                // The t parameter makes each URL different, so no two polls share a cached
                // response.
                AppApiRequest request = new AppApiRequest(activity, AppUtils.urlAppInfo + "?t=" + System.currentTimeMillis(),
                        handler, error -> AppUtils.log("fetchIsAllowedStatus: " + error), 11);
                RequestQueueProvider.getInstance(activity.getBaseContext()).add(request);
                return;
        }
    }
}
