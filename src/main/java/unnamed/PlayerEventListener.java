/*
 * Connects a media3 player to the fragment state that owns its views. Errors release the player,
 * and playback-state changes switch the visibility of the initial bar, container, background image
 * and player view. A new track set shows a toast when its video or audio cannot be played. Every
 * PlayerFragmentState field used here is read at event time, so those views must still exist when
 * events arrive.
 */
package unnamed;

import android.view.View;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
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

import java.util.List;
import java.util.Objects;

public final class PlayerEventListener implements Player.Listener {
    public final PlayerFragmentState host;

    public PlayerEventListener(PlayerFragmentState host) {
        this.host = host;
    }

    /**
     * With no adapter context nothing happens. Otherwise the player view is hidden and the player
     * released, whatever the error code.
     */
    @Override
    public final void onPlayerError(PlaybackException err) {
        Objects.toString(err);
        PlayerFragmentState host = this.host;
        View playerView = host.playerView;
        if (host.adapter.context == null) {
            return;
        }
        // For a behind-live-window error the player is first moved to its default position and
        // re-prepared. Execution then falls through to the same hide-and-release steps as every
        // other error.
        if (err.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            Player player = host.player;
            if (player != null) {
                player.seekToDefaultPosition();
                host.player.prepare();
            }
        }
        playerView.setVisibility(View.GONE);
        host.releasePlayer();
        playerView.setVisibility(View.GONE);
    }

    /**
     * READY shows the player container and hides the initial bar and the header art, ENDED releases the player, and BUFFERING
     * shows the player view with the controller hidden. IDLE changes nothing.
     */
    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        PlayerFragmentState host = this.host;
        View playerView = host.playerView;
        if (playbackState == Player.STATE_READY) {
            // Besides what the method comment lists, the buffering view is made visible on READY.
            host.bufferingView.setVisibility(View.VISIBLE);
            host.initialBar.setVisibility(View.GONE);
            host.playerContainer.setVisibility(View.VISIBLE);
            // The background image is hidden only while App.flag is false.
            if (!App.flag) {
                host.backgroundImage.setVisibility(View.GONE);
            }
            // The player view is shown only if a player is still attached; a released player
            // leaves it as it was.
            if (host.player != null) {
                playerView.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        if (playbackState == Player.STATE_ENDED) {
            host.releasePlayer();
        } else if (playbackState == Player.STATE_BUFFERING) {
            playerView.setVisibility(View.VISIBLE);
            host.playerView.hideController();
        }
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        // A media item transition takes precedence: the controller is hidden and no other event in
        // the batch is checked.
        if (events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION)) {
            this.host.playerView.hideController();
        } else {
            if (events.contains(Player.EVENT_IS_PLAYING_CHANGED)) {
                player.getDuration();
                player.getCurrentPosition();
                return;
            }
            if (events.contains(Player.EVENT_PLAY_WHEN_READY_CHANGED)) {
                return;
            }
            events.contains(Player.EVENT_PLAYER_ERROR);
        }
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        PlayerFragmentState host = this.host;
        HomeFeedAdapter adapter = host.adapter;
        // This is a reference comparison, so only a new Tracks instance is checked. Storing it
        // below keeps the same instance from repeating the toasts.
        if (tracks != host.tracks) {
            // Passing true to isTypeSupported allows tracks that exceed device capabilities. The
            // toast appears only when video tracks exist and none qualify even then; the audio
            // check below works the same way.
            if (tracks.containsType(C.TRACK_TYPE_VIDEO) && !tracks.isTypeSupported(C.TRACK_TYPE_VIDEO, true)) {
                AppUtils.showToast(adapter.context.getBaseContext(), R.string.error_unsupported_video);
            }
            if (tracks.containsType(C.TRACK_TYPE_AUDIO) && !tracks.isTypeSupported(C.TRACK_TYPE_AUDIO, true)) {
                AppUtils.showToast(adapter.context.getBaseContext(), R.string.error_unsupported_audio);
            }
            host.tracks = tracks;
        }
    }

    /**
     * From here to the end every callback has an empty body, so those events leave the fragment
     * untouched.
     */
    @Override
    public final void onPositionDiscontinuity(int reason) {
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
    }

    @Override
    public final void onSeekBackIncrementChanged(long seekBackIncrementMs) {
    }

    @Override
    public final void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
    }

    @Override
    public final void onMetadata(Metadata metadata) {
    }

    @Override
    public final void onVolumeChanged(float volume) {
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public final void onCues(List list) {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
    }
}
