/*
 * Packages work as a Runnable built from an opcode and two operands, so a caller can post it and
 * have run() do the work later. A failed download becomes a short user-facing message sent as a
 * local ACTION_DOWNLOAD_FAILED broadcast, and the download is removed whether it failed or not.
 * The countdown lowers a counter on a SubscribeFragment on each run and, at zero, swaps the
 * waiting UI for a USSD dial button and queues a subscription request. The cast actions either set
 * up the route button and session listener or load the playing item on the receiver from the local
 * position.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renlera.App;
import com.renlera.R;
import com.renlera.activity.WatchingMediaActivity;
import com.renlera.frag.SubscribeFragment;
import com.renlera.services.MyDownloaderService;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

/**
 * Runs one deferred action picked by opcode. receiver and argument are cast to the types that
 * opcode expects, so a mismatched pair throws ClassCastException only when run. The app's opcodes
 * are 3 (one external download), 12 (subscribe countdown tick), 20 (cast button) and 21 (the
 * default: hand the media item to the cast session); the library opcodes are kept in
 * TaskDispatcher.library.java.
 */
public final class TaskDispatcher implements Runnable
{
    public final int opcode;
    public final Object receiver;
    public final Object argument;
    
    public TaskDispatcher(final int opcode, final Object receiver, final Object argument) {
        super();
        this.opcode = opcode;
        this.receiver = receiver;
        this.argument = argument;
    }
    
    @Override
    public final void run() {
        final int opcode = this.opcode;
        final int gone = View.GONE;
        switch (opcode) {
            case 3: {
                final MyDownloaderService myDownloaderService = (MyDownloaderService)this.receiver;
                final DownloadItem downloadItem = (DownloadItem)this.argument;
                // removeDownload in the finally runs after success and also after the failure
                // broadcast, because finally runs after the catch's return.
                try {
                    myDownloaderService.download(downloadItem);
                }
                catch (final Exception e) {
                    // Falls back to toString when there is no message, so lowerMessage below is
                    // never null.
                    String message;
                    if (e.getMessage() != null) {
                        message = e.getMessage();
                    }
                    else {
                        message = e.toString();
                    }
                    final String lowerMessage = message.toLowerCase();
                    Throwable cause;
                    // Walks the cause chain until it finds a SocketTimeoutException or runs out,
                    // so a timeout wrapped inside other exceptions still counts.
                    for (cause = e; cause != null && (cause instanceof SocketTimeoutException) ^ true; cause = cause.getCause()) {}
                    // Checks run in order and the first match wins. The first four test the
                    // lower-cased text and the rest test the original case, so "Read timed out"
                    // maps to the timeout message, while an all-lower-case "permission denied"
                    // falls through to the end.
                    resolveMessage: {
                        if (cause != null) {
                            message = "Internet Timeout - Please check your network and retry";
                            break resolveMessage;
                        }
                        if (lowerMessage.contains("timeout") || lowerMessage.contains("timed out")) {
                            message = "Internet Timeout - Please check your network and retry";
                            break resolveMessage;
                        }
                        // MyDownloaderService.isSslError decides from the lowered text and the
                        // exception itself.
                        if (MyDownloaderService.isSslError(lowerMessage, e)) {
                            message = "Internet Error - Secure connection interrupted. Please retry";
                            break resolveMessage;
                        }
                        if (lowerMessage.contains("unexpected end of stream")) {
                            message = "Internet Error - Stream ended unexpectedly. Please retry";
                            break resolveMessage;
                        }
                        if (message.contains("No address associated") || message.contains("connection abort") || message.contains("Remote File size:")) {
                            message = "No Internet Connection";
                            break resolveMessage;
                        }
                        if (message.contains("Connection reset by peer")) {
                            message = "Internet Error - Connection reset by peer";
                            break resolveMessage;
                        }
                        if (message.contains("Permission denied")) {
                            message = "No Permission to Access File (" + downloadItem.getLocalPath(myDownloaderService.getBaseContext()) + ")";
                            break resolveMessage;
                        }
                        e.getMessage();
                        e.toString();
                        // Only errors that match none of the checks reach Crashlytics, and they
                        // keep their raw message for the broadcast.
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    // The broadcast goes through LocalBroadcastManager, so it stays within this
                    // app's process.
                    final Intent intent = new Intent("ACTION_DOWNLOAD_FAILED");
                    intent.putExtra("uniqueId", downloadItem.getUniqueId());
                    intent.putExtra("error", message);
                    intent.putExtra("slug", downloadItem.slug);
                    LocalBroadcastManager.getInstance(myDownloaderService.getBaseContext()).sendBroadcast(intent);
                    return;
                }
                finally {
                    myDownloaderService.removeDownload(downloadItem.getUniqueId(), downloadItem.slug);
                }
                return;
            }
            case 12: {
                // The receiver is a DeferredTask whose target must be a SubscribeFragment, and the
                // argument is the USSD code shown on the button.
                final DeferredTask deferredTask = (DeferredTask)this.receiver;
                final String ussd = (String)this.argument;
                final SubscribeFragment subscribeFragment = (SubscribeFragment)deferredTask.target;
                // Each run is one tick. With retryCount at 3, three runs show 2, 1 and 0, and the
                // third one switches the UI; any later run finds the count at or below zero and
                // repeats the switch.
                --subscribeFragment.retryCount;
                subscribeFragment.secondsText.setText((CharSequence)String.valueOf(subscribeFragment.retryCount));
                if (subscribeFragment.retryCount <= 0) {
                    subscribeFragment.secondsText.setVisibility(View.GONE);
                    subscribeFragment.loadingText.setText(subscribeFragment.pendingText);
                    subscribeFragment.loadingProgressBar.setVisibility(View.GONE);
                    subscribeFragment.loadingButton.setText((CharSequence)("Dial USSD \n" + ussd));
                    subscribeFragment.loadingButton.setVisibility(View.VISIBLE);
                    subscribeFragment.loadingButton.setOnClickListener((View.OnClickListener)new ViewClickHandler(4, deferredTask, ussd));
                    try {
                        // Stops the fragment's polling; any failure here, such as a missing
                        // executor, is ignored so the request below still goes out.
                        subscribeFragment.pollExecutor.shutdownNow();
                    }
                    catch (Exception ex) {}
                    final String requestUrl = AppUtils.requestUrl;
                    // getContext() is null once the fragment is detached, and then no request is
                    // queued.
                    if (subscribeFragment.getContext() != null) {
                        final SubscribeRequest request = new SubscribeRequest(subscribeFragment, requestUrl, new SubscribeResponseListener(subscribeFragment, 0), new SubscribeResponseListener(subscribeFragment, requestUrl, 1), 4);
                        RequestQueueProvider.getInstance(subscribeFragment.getContext()).add(request);
                    }
                }
                return;
            }
            case 20: {
                final WatchingMediaActivity watchingMediaActivity = (WatchingMediaActivity)this.receiver;
                final CastContext castContext = (CastContext)this.argument;
                try {
                    // Prefers the button inside the player's title bar and falls back to searching
                    // the whole activity.
                    final View titleBarLayout = watchingMediaActivity.playerTitleBar;
                    MediaRouteButton mediaRouteButton;
                    if (titleBarLayout != null) {
                        mediaRouteButton = (MediaRouteButton)titleBarLayout.findViewById(R.id.media_route_button);
                    }
                    else {
                        mediaRouteButton = (MediaRouteButton)watchingMediaActivity.findViewById(R.id.media_route_button);
                    }
                    if (mediaRouteButton != null) {
                        CastButtonFactory.setUpMediaRouteButton((Context)watchingMediaActivity, mediaRouteButton);
                        int visibility;
                        // 0 is View.VISIBLE; App.castDisabled hides the button instead.
                        if (App.castDisabled) {
                            visibility = gone;
                        }
                        else {
                            visibility = 0;
                        }
                        ((View)mediaRouteButton).setVisibility(visibility);
                    }
                    // The listener is kept on the activity and is registered only if the button
                    // setup above did not throw, since both share one try.
                    watchingMediaActivity.castSessionListener = new CastSessionCallback(watchingMediaActivity);
                    castContext.getSessionManager().addSessionManagerListener(watchingMediaActivity.castSessionListener, CastSession.class);
                }
                catch (final Exception ex) {}
                return;
            }
            default: {
                // Reached for every opcode other than 3, 12 and 20.
                final WatchingMediaActivity watchingMediaActivity = (WatchingMediaActivity)this.receiver;
                final CastSession castSession = (CastSession)this.argument;
                final String emptyName = "";
                final MediaItem mediaItem = watchingMediaActivity.currentMediaItem();
                // Nothing happens unless there is a current item with a local configuration, which
                // supplies the URI sent to the receiver; a missing title becomes an empty one and
                // a missing or empty mime type becomes video/mp4.
                if (mediaItem != null) {
                    final MediaItem.LocalConfiguration localConfiguration = mediaItem.localConfiguration;
                    if (localConfiguration != null) {
                        final String url = localConfiguration.uri.toString();
                        final CharSequence title = mediaItem.mediaMetadata.title;
                        String mediaTitle;
                        if (title != null) {
                            mediaTitle = title.toString();
                        }
                        else {
                            mediaTitle = "";
                        }
                        String mimeType = mediaItem.localConfiguration.mimeType;
                        if (mimeType == null || mimeType.isEmpty()) {
                            mimeType = "video/mp4";
                        }
                        final Player player = watchingMediaActivity.player;
                        long contentPosition;
                        if (player != null) {
                            contentPosition = player.getContentPosition();
                        }
                        else {
                            contentPosition = 0L;
                        }
                        // The local position is saved before pausing, so with the player at 90000
                        // ms the receiver starts at 90000 ms; without a player it starts at 0.
                        watchingMediaActivity.startPosition = contentPosition;
                        final Player currentPlayer = watchingMediaActivity.player;
                        if (currentPlayer != null) {
                            // Pausing stops local playback so it does not carry on alongside the
                            // cast.
                            currentPlayer.pause();
                        }
                        final MediaMetadata mediaMetadata = new MediaMetadata(1);
                        mediaMetadata.putString("com.google.android.gms.cast.metadata.TITLE", mediaTitle);
                        final MediaInfo mediaInfo = new MediaInfo.Builder(url).setStreamType(1).setContentType(mimeType).setMetadata(mediaMetadata).build();
                        final RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
                        if (remoteMediaClient != null) {
                            // The true argument starts playback on the receiver at once. With no
                            // remote client nothing is loaded, but the player stays paused and the
                            // title below still changes.
                            remoteMediaClient.load(mediaInfo, true, watchingMediaActivity.startPosition);
                        }
                        if (watchingMediaActivity.titleView != null) {
                            String friendlyName = emptyName;
                            // A missing device or an empty friendly name is shown as "TV" in the
                            // casting_to_device text.
                            if (castSession.getCastDevice() != null) {
                                friendlyName = castSession.getCastDevice().getFriendlyName();
                            }
                            String deviceName = friendlyName;
                            if (friendlyName.isEmpty()) {
                                deviceName = "TV";
                            }
                            watchingMediaActivity.titleView.setText((CharSequence)watchingMediaActivity.getString(R.string.casting_to_device, new Object[] { deviceName }));
                        }
                    }
                }
                return;
            }
        }
    }
}
