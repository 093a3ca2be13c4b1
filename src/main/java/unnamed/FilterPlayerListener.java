/*
 * Listens to a media player on behalf of a filter fragment and keeps the fragment's views in step
 * with playback. Only track changes, playback-state changes, errors and event batches are acted
 * on; every other callback is empty. Each handler reads and writes the fragment's fields directly
 * (player, tracks, loading container, player card and player view), so those must already be set
 * when the player starts reporting.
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

import com.renlera.App;
import com.renlera.R;
import com.renlera.frag.FilterFragment;

import java.util.List;

public final class FilterPlayerListener implements Player.Listener {
    public final FilterFragment fragment;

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
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    @Override
    public final void onDeviceVolumeChanged(int i, boolean z) {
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
    public final void onPlaybackSuppressionReasonChanged(int i) {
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
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public final void onVolumeChanged(float f) {
    }

    public FilterPlayerListener(FilterFragment filterFragment) {
        this.fragment = filterFragment;
    }

    @Override
    public final void onCues(List list) {
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        // Compares by reference with the tracks stored last time, so the warnings are shown at
        // most once for each distinct Tracks object.
        if (tracks != this.fragment.tracks) {
            // Track type 2 is video and 1 is audio. A toast appears when tracks of that type exist
            // but none is supported, even counting tracks that exceed device capabilities as
            // supported.
            if (tracks.containsType(2) && !tracks.isTypeSupported(2, true)) {
                AppUtils.showToast(this.fragment.getContext(), R.string.error_unsupported_video);
            }
            if (tracks.containsType(1) && !tracks.isTypeSupported(1, true)) {
                AppUtils.showToast(this.fragment.getContext(), R.string.error_unsupported_audio);
            }
            // Remembered so the same Tracks object does not raise the warnings again.
            this.fragment.tracks = tracks;
        }
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        // State 2 is buffering: show the loading overlay and hide the controls.
        if (i == 2) {
            this.fragment.loadingContainer.setVisibility(View.VISIBLE);
            this.fragment.playerView.hideController();
            return;
        }
        // State 3 is ready. The card is shown only when the player will play once ready, and the
        // loading overlay is then hidden.
        if (i == 3) {
            if (this.fragment.player.getPlayWhenReady()) {
                this.fragment.playerCard.setVisibility(View.VISIBLE);
                boolean z = App.isDebug;
            }
            if (this.fragment.player != null) {
                this.fragment.loadingContainer.setVisibility(View.GONE);
                return;
            }
            return;
        }
        if (i != 4) {
            return;
        }
        // State 4 is ended and hides the card. State 1 (idle) and any other value return at the
        // check above and change nothing.
        this.fragment.playerCard.setVisibility(View.GONE);
        boolean z2 = App.isDebug;
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        // Error code 1002 is ERROR_CODE_BEHIND_LIVE_WINDOW. The player is moved to its default
        // position and prepared again, which lets playback start over from there.
        if (playbackException.errorCode == 1002) {
            Player player = this.fragment.player;
            if (player != null) {
                player.seekToDefaultPosition();
                this.fragment.player.prepare();
            }
        }
        // Whatever the error code, the overlay and the card are both hidden.
        this.fragment.loadingContainer.setVisibility(View.GONE);
        this.fragment.playerCard.setVisibility(View.GONE);
        boolean z = App.isDebug;
        this.fragment.loadingContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        // Event 1 is a media item transition, which hides the controls. The checks form an if-else
        // chain, so only the first matching event in a batch is handled.
        if (events.contains(1)) {
            this.fragment.playerView.hideController();
        } else if (events.contains(7)) {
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
    public final void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
    }
}
