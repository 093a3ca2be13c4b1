package unnamed;

import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;

import java.util.Deque;

// Serves a fixed value both as a position supplier and as the limit of a sample eviction check
public final class PositionSampleEviction implements SimpleBasePlayer.PositionSupplier, SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction {
    public final long position;

    public PositionSampleEviction(final long position) {
        this.position = position;
    }

    /**
     * Always returns the value given at construction, whatever the playback state.
     */
    @Override
    public final long get() {
        return this.position;
    }

    @Override
    public final boolean shouldEvictSample(final Deque samples) {
        // Eviction is decided by SlidingWeightedAverageBandwidthStatistic.b, using the same stored
        // value that get() returns.
        return SlidingWeightedAverageBandwidthStatistic.b(this.position, samples);
    }
}
