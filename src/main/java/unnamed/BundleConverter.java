package unnamed;

import android.os.Bundle;
import android.util.Pair;

import androidx.media3.common.Format;
import androidx.media3.common.Label;
import androidx.media3.common.MediaItem;
import androidx.media3.common.StreamKey;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.common.audio.DefaultGainProvider;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.MediaExtractorCompat;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.BundledExtractorsAdapter;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.mp4.Track;

/**
 * The kind is fixed at construction, so each instance is one conversion. The caller must pass the
 * type that kind casts to, or apply throws ClassCastException.
 */
public final class BundleConverter implements MappingFunction {
    public final int kind;

    public BundleConverter(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object t) {
        // Kinds 0 to 28 each have their own case. Every other value, including negatives, falls to
        // the Tracks.Group restore at the end.
        switch (this.kind) {
            // Kinds 0, 2, 5, 13, 14, 19 and 23 pass the input to a library helper and return its
            // result unchanged.
            case 0:
                Extractor currentExtractor = (Extractor) t;

                return BundledExtractorsAdapter.a(currentExtractor);
            // Kinds 1 and 4 produce the two Cue bundle forms. Kind 3 builds a Cue back from a
            // bundle.
            case 1:
                return ((Cue) t).toSerializableBundle();
            case 2:
                return CueGroup.a((Cue) t);
            case 3:
                Bundle bundle = (Bundle) t;

                return Cue.fromBundle((Bundle) bundle);
            case 4:
                return ((Cue) t).toBinderBasedBundle();
            case 5:
                return DefaultGainProvider.Builder.b((Pair) t);
            // Kind 6 writes a TrackGroupArray to a bundle, and kind 8 reads it back.
            case 6:
                TrackGroupArray trackGroups = (TrackGroupArray) t;

                return trackGroups.toBundle();
            // Kind 7 writes a SelectionOverride to a bundle, and kind 9 reads it back.
            case 7:
                // Retrieve the SelectionOverride object from input
                DefaultTrackSelector.SelectionOverride selectionOverride =
                        (DefaultTrackSelector.SelectionOverride) t;

                // Convert SelectionOverride to Bundle for serialization or transfer
                return selectionOverride.toBundle();
            case 8:
                // Retrieve input as a Bundle
                Bundle trackGroupArrayBundle = (Bundle) t;

                // Restore a TrackGroupArray from the Bundle
                return TrackGroupArray.fromBundle(trackGroupArrayBundle);
            case 9:
                // Retrieve input as a Bundle
                Bundle inputBundle = (Bundle) t;

                // Restore a SelectionOverride from the Bundle
                return DefaultTrackSelector.SelectionOverride.fromBundle(inputBundle);
            // Each call builds a new collector for the given clock. Nothing is cached between
            // calls.
            case 10:
                // Retrieve the Clock instance from the input
                Clock clock = (Clock) t;

                // Create a new DefaultAnalyticsCollector using the provided clock
                return new DefaultAnalyticsCollector(clock);
            // Kind 11 writes a Label to a bundle, and kind 12 reads it back.
            case 11:
                Label label = (Label) t;

                return label.toBundle();
            case 12:
                Bundle labelBundle = (Bundle) t;

                return Label.fromBundle(labelBundle);
            case 13:
                Label label1 = (Label) t;

                return Format.a(label1);
            case 14:
                Extractor currentExtractor1 = (Extractor) t;

                return MediaExtractorCompat.a(currentExtractor1);
            // Kind 15 writes a StreamKey to a bundle, and kind 17 reads it back.
            case 15:
                // Retrieve the StreamKey object from the input
                StreamKey streamKey = (StreamKey) t;

                // Convert the StreamKey to a Bundle for serialization
                return streamKey.toBundle();
            // Kind 16 writes a SubtitleConfiguration to a bundle, and kind 18 reads it back.
            case 16:
                // Retrieve the SubtitleConfiguration object from the input
                MediaItem.SubtitleConfiguration subtitleConfiguration =
                        (MediaItem.SubtitleConfiguration) t;

                // Convert the SubtitleConfiguration to a Bundle for serialization
                return subtitleConfiguration.toBundle();
            case 17:
                // Retrieve the Bundle from the input
                Bundle bundle1 = (Bundle) t;

                // Create a new StreamKey from the Bundle using the provided static method
                return StreamKey.fromBundle(bundle1);
            case 18:
                // Retrieve the Bundle from the input
                Bundle bundle2 = (Bundle) t;

                // Create a new SubtitleConfiguration from the Bundle using the provided static method
                return MediaItem.SubtitleConfiguration.fromBundle(bundle2);
            case 19:
                // Retrieve the Track from the input
                Track track = (Track) t;

                // Apply Mp4Extractor's track function
                return Mp4Extractor.a(track);
            // Kinds 20, 21 and 22 only restore a Window, a Period or a Format. No kind here writes
            // these.
            case 20:
                Bundle windowBundle = (Bundle) t;

                return Timeline.Window.fromBundle(windowBundle);
            case 21:
                Bundle periodBundle = (Bundle) t;

                return Timeline.Period.fromBundle(periodBundle);
            case 22:
                Bundle bundle3 = (Bundle) t;

                return Format.fromBundle(bundle3);
            case 23:
                TrackGroup trackGroup = (TrackGroup) t;

                return TrackGroupArray.a(trackGroup);
            // Kind 24 writes a TrackGroup to a bundle, and kind 25 reads it back.
            case 24:
                // Retrieve the TrackGroup object from the input
                TrackGroup trackGroup1 = (TrackGroup) t;

                // Convert the TrackGroup to a Bundle for serialization
                return trackGroup1.toBundle();
            case 25:
                Bundle bundle4 = (Bundle) t;

                return TrackGroup.fromBundle(bundle4);
            // Kind 26 writes a TrackSelectionOverride to a bundle, and kind 27 reads it back.
            case 26:
                TrackSelectionOverride trackSelectionOverride = (TrackSelectionOverride) t;

                return trackSelectionOverride.toBundle();
            case 27:
                // Retrieve the Bundle from the input
                Bundle bundle5 = (Bundle) t;

                // Create a new TrackSelectionOverride instance from the Bundle using the provided static method
                return TrackSelectionOverride.fromBundle(bundle5);
            // Kind 28 writes a Tracks.Group to a bundle. The default case reads one back.
            case 28:
                // Retrieve the Group object from the input
                Tracks.Group group = (Tracks.Group) t;

                // Convert the Group to a Bundle for serialization
                return group.toBundle();
            default:
                Bundle bundle6 = (Bundle) t;

                return Tracks.Group.fromBundle(bundle6);
        }
    }
}
