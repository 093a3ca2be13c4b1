/*
 * A Runnable that carries an opcode, a receiver and an argument. On run it casts the receiver and
 * argument to the types that opcode expects and makes a single call. An instance holds no state
 * beyond its three final fields, so running it again repeats the same call. A receiver or argument
 * of the wrong type for its opcode makes run throw ClassCastException.
 */
package unnamed;

/*
 * Library-internal kinds of TaskDispatcher moved out of the build: media3 (metrics, event
 * dispatchers, network type, offline licences, player view, preload, spherical view), emoji2,
 * fonts, WorkManager, Crashlytics user metadata and task tracking; nothing in the app constructs
 * them.
 */

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.Timeline;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.renlera.App;
import com.renlera.R;
import com.renlera.activity.WatchingMediaActivity;
import com.renlera.frag.SubscribeFragment;
import com.renlera.services.MyDownloaderService;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public final class TaskDispatcher implements Runnable
{
    /**
     * Selects the case in run. Because it is final, an instance always performs the same call.
     */
    public final int opcode;
    /**
     * The object the call acts on. For opcode 14 it is the Runnable to run, and for opcode 16 the
     * SettableResult passed first.
     */
    public final Object receiver;
    /**
     * The second input, cast differently in each case. Its declared type is Object, so nothing
     * checks it before run.
     */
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
        switch (opcode) {
            case 0: {
                // Opcodes 0 and 1 both act on a MediaMetricsListener. One passes a PlaybackMetrics
                // to its static helper b, the other a PlaybackStateEvent to helper e.
                final MediaMetricsListener mediaMetricsListener = (MediaMetricsListener)this.receiver;
                final PlaybackMetrics playbackMetrics = (PlaybackMetrics)this.argument;
                MediaMetricsListener.b(mediaMetricsListener, playbackMetrics);
                return;
            }
            case 1: {
                final MediaMetricsListener mediaMetricsListener = (MediaMetricsListener)this.receiver;
                final PlaybackStateEvent playbackStateEvent = (PlaybackStateEvent)this.argument;
                MediaMetricsListener.e(mediaMetricsListener, playbackStateEvent);
                return;
            }
            case 2: {
                // Opcode 2 passes a Consumer and a MediaSourceEventListener to the event
                // dispatcher's static helper a.
                final Consumer consumer = (Consumer)this.receiver;
                final MediaSourceEventListener mediaSourceEventListener = (MediaSourceEventListener)this.argument;
                MediaSourceEventListener.EventDispatcher.a(consumer, mediaSourceEventListener);
                return;
            }
            case 4: {
                // Opcode 4 passes a NetworkTypeObserver and a Context to the observer's static
                // helper a.
                final NetworkTypeObserver networkTypeObserver = (NetworkTypeObserver)this.receiver;
                final Context context = (Context)this.argument;
                NetworkTypeObserver.a(networkTypeObserver, context);
                return;
            }
            case 5: {
                // Opcode 5 passes an OfflineLicenseHelper and a SettableResult to its static
                // helper b.
                final OfflineLicenseHelper offlineLicenseHelper = (OfflineLicenseHelper)this.receiver;
                final SettableResult settableResult = (SettableResult)this.argument;
                OfflineLicenseHelper.b(offlineLicenseHelper, settableResult);
                return;
            }
            case 6: {
                // Opcode 6 passes a PlayerView and a Bitmap to the view's static helper a.
                final PlayerView playerView = (PlayerView)this.receiver;
                final Bitmap bitmap = (Bitmap)this.argument;
                PlayerView.a(playerView, bitmap);
                return;
            }
            case 7: {
                // Opcode 7 passes a PreloadMediaSource and a Timeline to its static helper f.
                final PreloadMediaSource preloadMediaSource = (PreloadMediaSource)this.receiver;
                final Timeline timeline = (Timeline)this.argument;
                PreloadMediaSource.f(preloadMediaSource, timeline);
                return;
            }
            case 8: {
                // Opcode 8 reports the CacheKey to every listener of the processor.
                final ExecutionProcessor processor = (ExecutionProcessor)this.receiver;
                final CacheKey cacheKey = (CacheKey)this.argument;
                // Listeners are called while processor.lock is held, each with false. size is read
                // once, so listeners added during the loop are not called.
                synchronized (processor.lock) {
                    final ArrayList listeners = processor.listeners;
                    final int size = listeners.size();
                    int index = 0;
                    // Listeners must not remove entries inside onFinished. size is fixed before
                    // the loop, so a shorter list would make get throw IndexOutOfBoundsException.
                    while (index < size) {
                        final Object listener = listeners.get(index);
                        ++index;
                        ((ExecutionCallback)listener).onFinished(cacheKey, false);
                    }
                }
                return;
            }
            case 9: {
                // Opcode 9 calls the callback's own method directly instead of going through a
                // static helper.
                final FontRequestCallback fontRequestCallback = (FontRequestCallback)this.receiver;
                final Typeface typeface = (Typeface)this.argument;
                fontRequestCallback.onTypefaceLoaded(typeface);
                return;
            }
            case 10: {
                // Opcode 10 passes a SimpleBasePlayer and a PendingResult to the player's static
                // helper p.
                final SimpleBasePlayer simpleBasePlayer = (SimpleBasePlayer)this.receiver;
                final PendingResult pendingResult = (PendingResult)this.argument;
                SimpleBasePlayer.p(simpleBasePlayer, pendingResult);
                return;
            }
            case 11: {
                // Opcode 11 passes a SphericalGLSurfaceView and a SurfaceTexture to the view's
                // static helper b.
                final SphericalGLSurfaceView sphericalGLSurfaceView = (SphericalGLSurfaceView)this.receiver;
                final SurfaceTexture surfaceTexture = (SurfaceTexture)this.argument;
                SphericalGLSurfaceView.b(sphericalGLSurfaceView, surfaceTexture);
                return;
            }
            case 13: {
                // Opcode 13 needs the holder's owner to be a MultiRoleHolder. It reports the cache
                // entry removed, passing 3 as the second argument.
                final EmojiMetadataHolder emojiMetadataHolder = (EmojiMetadataHolder)this.receiver;
                final CacheEntry cacheEntry = (CacheEntry)this.argument;
                ((MultiRoleHolder)emojiMetadataHolder.owner).notifyEntryRemoved(cacheEntry, 3);
                return;
            }
            case 14: {
                // Opcode 14 wraps a Runnable so that its TaskTracker is finished after the
                // Runnable completes.
                final Runnable runnable = (Runnable)this.receiver;
                final TaskTracker taskTracker = (TaskTracker)this.argument;
                try {
                    // finish() runs even when the runnable throws, and the exception still
                    // propagates.
                    runnable.run();
                }
                finally {
                    taskTracker.finish();
                }
                return;
            }
            case 15: {
                // Opcode 15 passes UserMetadata and a List to its static helper b.
                final UserMetadata userMetadata = (UserMetadata)this.receiver;
                final List list = (List)this.argument;
                UserMetadata.b(userMetadata, list);
                return;
            }
            case 16: {
                // Opcode 16 swaps roles compared with opcodes 5 and 10. The receiver is the
                // SettableResult and the argument the PendingResult, and both go to Util.b.
                Util.b((SettableResult)this.receiver, (PendingResult)this.argument);
                return;
            }
            case 17: {
                // Opcodes 17 to 19 share a VideoRendererEventListener.EventDispatcher receiver and
                // differ only in what they pass. That is a VideoSize through helper f, an
                // Exception through helper b, or a decoder name through helper i.
                final VideoRendererEventListener.EventDispatcher eventDispatcher = (VideoRendererEventListener.EventDispatcher)this.receiver;
                final VideoSize videoSize = (VideoSize)this.argument;
                VideoRendererEventListener.EventDispatcher.f(eventDispatcher, videoSize);
                return;
            }
            case 18: {
                final VideoRendererEventListener.EventDispatcher eventDispatcher = (VideoRendererEventListener.EventDispatcher)this.receiver;
                final Exception exception = (Exception)this.argument;
                VideoRendererEventListener.EventDispatcher.b(eventDispatcher, exception);
                return;
            }
            case 19: {
                final VideoRendererEventListener.EventDispatcher eventDispatcher = (VideoRendererEventListener.EventDispatcher)this.receiver;
                final String decoderName = (String)this.argument;
                VideoRendererEventListener.EventDispatcher.i(eventDispatcher, decoderName);
                return;
            }
            // Opcodes 3 and 12, and any other value not listed, end here with no effect.
            default:
                return;
        }
    }
}
