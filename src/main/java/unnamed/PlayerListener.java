/*
 * Player listener that keeps the feed fragment's preview views in step with playback; most
 * callbacks are empty. onPlaybackStateChanged toggles the loading container and preview card, and
 * onPlayerError retries code 1002 and hides both views. onTracksChanged shows a toast when video
 * or audio tracks are unsupported, and onEvents hides the controller when event 1 is present.
 */
package unnamed;

import android.view.View;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

import com.renlera.R;
import com.renlera.frag.FeedFragment;

import java.util.List;

public final class PlayerListener implements Player.Listener {
    /**
     * The fragment whose player, player view, loading container and preview card the non-empty
     * callbacks read or change.
     */
    public final FeedFragment fragment;

    public PlayerListener(FeedFragment feedFragment) {
        this.fragment = feedFragment;
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    }

    @Override
    public final void onAudioSessionIdChanged(int i) {
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
    }

    @Override
    public final void onCues(List list) {
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    @Override
    public final void onDeviceVolumeChanged(int i, boolean z) {
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        FeedFragment feedFragment = this.fragment;
        // Event 1 takes precedence. The controller is hidden, and the method returns without
        // looking at any other event in the same batch.
        if (events.contains(1)) {
            feedFragment.playerView.hideController();
            return;
        }
        if (events.contains(7)) {
            player.getDuration();
            player.getCurrentPosition();
        } else {
            if (events.contains(5)) {
                return;
            }
            events.contains(10);
        }
    }

    @Override
    public final void onIsLoadingChanged(boolean z) {
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
    }

    @Override
    public final void onLoadingChanged(boolean z) {
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long j) {
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override
    public final void onMetadata(Metadata metadata) {
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean z, int i) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        FeedFragment feedFragment = this.fragment;
        // State 2 shows the loading container and hides the controller, and state 4 hides the
        // preview card. State 3 is handled below, and any other state is ignored.
        if (i == 2) {
            feedFragment.loadingContainer.setVisibility(View.VISIBLE);
            feedFragment.playerView.hideController();
            return;
        }
        if (i != 3) {
            if (i != 4) {
                return;
            }
            feedFragment.previewCardLayout.setVisibility(View.GONE);
            return;
        }
        // The preview card is shown only when the player exists and is set to play when ready, so
        // a ready but paused player leaves it as it was. The loading container is hidden whenever
        // the player exists.
        if (feedFragment.player != null && feedFragment.player.getPlayWhenReady()) {
            feedFragment.previewCardLayout.setVisibility(View.VISIBLE);
        }
        if (feedFragment.player != null) {
            feedFragment.loadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int i) {
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        FeedFragment feedFragment = this.fragment;
        // Only error code 1002 triggers a retry. The player is moved to its default position
        // before prepare, so playback restarts from there.
        if (playbackException.errorCode == 1002) {
            Player player = feedFragment.player;
            if (player != null) {
                player.seekToDefaultPosition();
                feedFragment.player.prepare();
            }
        }
        // Both views are hidden after every error, whether or not a retry was started.
        feedFragment.loadingContainer.setVisibility(View.GONE);
        feedFragment.previewCardLayout.setVisibility(View.GONE);
        feedFragment.loadingContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
    }

    @Override
    public final void onPlayerStateChanged(boolean z, int i) {
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override
    public final void onPositionDiscontinuity(int i) {
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onRepeatModeChanged(int i) {
    }

    @Override
    public final void onSeekBackIncrementChanged(long j) {
    }

    @Override
    public final void onSeekForwardIncrementChanged(long j) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean z) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean z) {
    }

    @Override
    public final void onSurfaceSizeChanged(int i, int i2) {
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int i) {
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        FeedFragment feedFragment = this.fragment;
        // Compares by reference: the same Tracks object as last time is skipped, so its toasts are
        // not shown twice.
        if (tracks == feedFragment.currentTracks) {
            return;
        }
        // A toast appears when tracks of type 2 exist but none is supported. Passing true lets
        // tracks that exceed device capabilities still count as supported.
        if (tracks.containsType(2) && !tracks.isTypeSupported(2, true)) {
            AppUtils.showToast(feedFragment.getContext(), R.string.error_unsupported_video);
        }
        if (tracks.containsType(1) && !tracks.isTypeSupported(1, true)) {
            AppUtils.showToast(feedFragment.getContext(), R.string.error_unsupported_audio);
        }
        // Stored so that a later call with this same object returns early.
        feedFragment.currentTracks = tracks;
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public final void onVolumeChanged(float f) {
    }
}
