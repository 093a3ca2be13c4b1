/*
 * Carries the details of a media load error to listeners through two interfaces: the load info,
 * the media load data, the IOException and whether the load was canceled. As a ListenerSet event
 * it treats the dispatcher as an analytics event time and forwards to DefaultAnalyticsCollector
 * for an AnalyticsListener. As a Consumer it treats the dispatcher as a
 * MediaSourceEventListener.EventDispatcher and forwards to that class's static helper for a
 * MediaSourceEventListener.
 */
package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.io.IOException;

public final class LoadErrorEvent implements ListenerSet.Event, Consumer {
    public final LoadEventInfo loadInfo;
    /**
     * Typed as Object because its real class depends on the entry point used. Calling the entry
     * point that does not match the stored object fails with ClassCastException.
     */
    public final Object dispatcher;
    public final MediaLoadData mediaLoadData;
    public final IOException exception;
    public final boolean wasCanceled;

    /**
     * The fourth argument is the load exception and the fifth is the canceled flag, whatever their
     * parameter names say.
     */
    public LoadErrorEvent(Object eventDispatcher, LoadEventInfo loadInfo, MediaLoadData mediaLoadData, IOException loadEventInfo, boolean i) {
        this.dispatcher = eventDispatcher;
        this.loadInfo = loadInfo;
        this.mediaLoadData = mediaLoadData;
        this.exception = loadEventInfo;
        this.wasCanceled = i;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object listener) {
        DefaultAnalyticsCollector.O((AnalyticsListener.EventTime) this.dispatcher, this.loadInfo, this.mediaLoadData, this.exception, this.wasCanceled, (AnalyticsListener) listener);
    }

    @Override // androidx.media3.common.util.Consumer
    public void accept(Object listener) {
        MediaSourceEventListener.EventDispatcher.b((MediaSourceEventListener.EventDispatcher) this.dispatcher, this.loadInfo, this.mediaLoadData, this.exception, this.wasCanceled, (MediaSourceEventListener) listener);
    }
}
