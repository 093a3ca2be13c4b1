/*
 * Runs on the given looper and handles only message code 1. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MediaSessionCallbackHandler extends Handler {
    private static final int MSG_MEDIA_PLAY_PAUSE_KEY_DOUBLE_TAP_TIMEOUT = 1;
    public final MediaSessionHost sessionHost;

    public MediaSessionCallbackHandler(MediaSessionHost sessionHost, Looper looper) {
        super(looper);
        this.sessionHost = sessionHost;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_MEDIA_PLAY_PAUSE_KEY_DOUBLE_TAP_TIMEOUT) {
            final PlaybackSession session;
            final MediaSessionHost host;
            final MediaSessionCallbackHandler callbackHandler;
            // Session, host and handler are read together under the host's lock, and the work
            // below runs outside the lock.
            synchronized (sessionHost.mLock) {
                session = sessionHost.mSessionImpl.get();
                host = sessionHost;
                callbackHandler = host.mCallbackHandler;
            }
            // The work runs only if the session still exists, still has this host as its callback,
            // and a handler is present.
            if (session != null && host == ((PlaybackSessionImpl) session).getCallback()
                    && callbackHandler != null) {
                // msg.obj must be a PackageKey. It is set only around the play/pause call and
                // cleared afterwards.
                session.setCurrentPackageKey((PackageKey) msg.obj);
                sessionHost.handleMediaPlayPauseIfPendingOnHandler(session, callbackHandler);
                session.setCurrentPackageKey(null);
            }
        }
    }
}
