/*
 * Runs on the main thread for a broadcast the receiver got and passes the intent to
 * HomeActivity.handleNotificationExtras. Both modes take this same path.
 */
package unnamed;

import android.content.Intent;

import com.renlera.activity.HomeActivity;

/**
 * Work HomeActivity's receiver (AppBroadcastReceiver kind 5) hands to the main thread for a media
 * broadcast: mode 0 for ACTION_DOWNLOAD_MEDIA, mode 1 for a slideshow's "open details". Both open
 * the details of the movie_slug or serie_slug the intent carries, the screen from which a download
 * starts.
 */
public final class IntentCallback implements Runnable {
    public final AppBroadcastReceiver receiver;
    public final Intent intent;
    public final int mode;

    public IntentCallback(AppBroadcastReceiver receiver, Intent intent, int mode) {
        this.receiver = receiver;
        this.intent = intent;
        this.mode = mode;
    }

    @Override
    public final void run() {
        HomeActivity activity = (HomeActivity) receiver.target;
        // The work is skipped when the activity is finishing or destroyed, because the callback
        // can run after the screen is gone.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.handleNotificationExtras(intent);
    }
}
