/*
 * Reacts to Cast session events for WatchingMediaActivity. Start and resume both hand the session
 * to a TaskDispatcher of kind 21 through runOnUiThread, which runs it at once on the UI thread or
 * posts it there otherwise. Session end rebuilds the title from the activity's current media item.
 * The other callbacks are empty, so starting, ending, suspension and failed starts or resumes
 * change nothing here.
 */
package unnamed;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.renlera.activity.WatchingMediaActivity;

/**
 * Cast session listener of WatchingMediaActivity: once a session starts or resumes, the current
 * item is handed to the cast device (TaskDispatcher kind 21); when it ends the local title is back.
 */
public final class CastSessionCallback implements SessionManagerListener<CastSession> {
    public final WatchingMediaActivity activity;

    public CastSessionCallback(WatchingMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
        activity.runOnUiThread(new TaskDispatcher(21, activity, session));
    }

    @Override
    public void onSessionResumed(CastSession session, boolean wasSuspended) {
        // Resuming is handled exactly like a fresh start, whether or not the session was
        // suspended.
        activity.runOnUiThread(new TaskDispatcher(21, activity, session));
    }

    @Override
    public void onSessionEnded(CastSession session, int error) {
        // Without a title view the session end has no effect.
        if (activity.titleView != null) {
            activity.titleView.setText(WatchingMediaActivity.buildTitle(activity.currentMediaItem()));
        }
    }

    @Override
    public void onSessionStarting(CastSession session) {
    }

    @Override
    public void onSessionStartFailed(CastSession session, int error) {
    }

    @Override
    public void onSessionEnding(CastSession session) {
    }

    @Override
    public void onSessionResuming(CastSession session, String sessionId) {
    }

    @Override
    public void onSessionResumeFailed(CastSession session, int error) {
    }

    @Override
    public void onSessionSuspended(CastSession session, int reason) {
    }
}
