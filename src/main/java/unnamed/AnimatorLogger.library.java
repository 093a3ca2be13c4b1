/*
 * One class serves many small callback interfaces, and the kind given at construction picks the
 * behaviour wherever a method has more than one. Gain callbacks call one of four static
 * DefaultGainProvider methods. Component creation builds a SetProvider or returns an executor.
 * Track invalidation goes to the preload manager or to DownloadHelper, and task failures go to
 * FirebaseCrashlytics. As an extractors factory it always yields an empty array and its setters
 * return the same instance. As a track selector factory it builds a DefaultTrackSelector.
 */
package unnamed;

/*
 * Library-internal kinds of AnimatorLogger moved out of the build: media3 (gain fades, track
 * selector and extractor factories, DownloadHelper/preload invalidation), Firebase components and
 * Crashlytics, OkHttp; nothing in the app constructs them.
 */

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.audio.DefaultGainProvider;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renlera.frag.ExternalDownloadsFragment_3;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import okhttp3.Dns;
import okhttp3.EventListener;

public final class AnimatorLogger implements DefaultGainProvider.FadeProvider, TrackSelector.InvalidationListener,
        TrackSelector.Factory, ComponentRegistrar2, Dns, DrmSessionManager.DrmSessionReference, Initializer,
        EventListener.Factory, ExtractorsProvider, ExtractorsFactory, OnFailureListener {
    /**
     * Fixed at construction; every switch below reads it, and methods without a switch behave the
     * same for all kinds.
     */
    public final int kind;

    public AnimatorLogger(int kind) {
        this.kind = kind;
    }

    private void enableRenderer(Renderer renderer) {
    }

    private void disableRenderer(Renderer renderer) {
    }

    @Override
    public Object apply(Object obj) {
        // Any other argument type throws ClassCastException.
        SessionEvent event = (SessionEvent) obj;
        // transportFactory is reached through the class, so every instance encodes with the same
        // shared encoder.
        String encoded = ApplicationInfoFactory.transportFactory.encode(event);
        // The bytes of the encoded text in Charsets.DEFAULT are the result.
        byte[] bytes = encoded.getBytes(Charsets.DEFAULT);
        return bytes;
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The Uri and headers are ignored, so this also yields an empty array.
        return createExtractors();
    }

    /**
     * A new DefaultTrackSelector is built on each call, so no two callers share a selector.
     */
    @Override
    public TrackSelector createTrackSelector(Context context) {
        return new DefaultTrackSelector(context);
    }

    /**
     * The two experimental setters and setSubtitleParserFactory ignore their argument and return
     * this, so chained configuration compiles and runs but changes nothing.
     */
    @Override
    public ExtractorsFactory experimentalSetCodecsToParseWithinGopSampleDependencies(int codecFlags) {
        return this;
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        return this;
    }

    @Override
    public float getGainFactorAt(long elapsedTimeMs, long durationMs) {
        // Kinds 0, 1 and 2 pick d, c and b; any other kind, negatives included, uses a.
        switch (kind) {
            case 0:
                return DefaultGainProvider.d(elapsedTimeMs, durationMs);
            case 1:
                return DefaultGainProvider.c(elapsedTimeMs, durationMs);
            case 2:
                return DefaultGainProvider.b(elapsedTimeMs, durationMs);
            default:
                return DefaultGainProvider.a(elapsedTimeMs, durationMs);
        }
    }

    @Override
    public Object create(ComponentContainer container) {
        // Kind 6 builds a SetProvider; 16, 17 and 18 pick registrar executors; any other kind
        // returns DefaultExecutor.INSTANCE.
        switch (this.kind) {
            case 6:
                {
                    // The set of Component entries is read from the container on every call, while
                    // the SectionLoadCallback it is paired with is one shared instance.
                    Set set = container.setOf(Component.class);
                    // The first read takes no lock, so once the instance exists later calls do not
                    // wait on the class lock.
                    SectionLoadCallback instance = SectionLoadCallback.instance;
                    if (instance == null) {
                        // The second read under the class lock stops two threads each creating
                        // their own SectionLoadCallback.
                        synchronized (SectionLoadCallback.class) {
                            instance = SectionLoadCallback.instance;
                            if (instance == null) {
                                instance = new SectionLoadCallback(0);
                                SectionLoadCallback.instance = instance;
                            }
                        }
                    }
                    return new SetProvider(set, instance);
                }
            // Each of these kinds reads a different registrar field and casts what get() returns,
            // so a value of another type would throw ClassCastException.
            case 16:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 17:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 18:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            default:
                {
                    DoubleCheckProvider provider = ExecutorsRegistrar.a;
                    return DefaultExecutor.INSTANCE;
                }
        }
    }

    @Override
    public void onFailure(Exception e) {
        // Every task failure goes to FirebaseCrashlytics.a with the exception itself and nothing
        // else.
        FirebaseCrashlytics.a(e);
    }

    @Override
    public void onRendererCapabilitiesChanged(Renderer renderer) {
        int kind = this.kind;
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        // Only kind 4 goes to the preload manager; every other kind goes to DownloadHelper.
        switch (kind) {
            case 4:
                DefaultPreloadManager.g();
                return;
            default:
                DownloadHelper.a();
                return;
        }
    }

    /**
     * Releasing does nothing, since the instance holds no state apart from its kind.
     */
    @Override
    public void release() {
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return this;
    }

    /**
     * Both extractor methods end here, so every call, with or without a Uri, gets a new
     * zero-length array.
     */
    @Override
    public Extractor[] createExtractors() {
        return new Extractor[0];
    }

}
