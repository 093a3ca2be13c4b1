/*
 * Media3 player listener bound to one MediaDetailsBottomSheet, whose fields it reads and writes
 * directly: player, playerView, loadingContainer, trailerEndedOverlay, playerCard, currentTracks
 * and hasLoaded. Playback-state changes drive the sheet's UI: buffering shows the loading
 * container and hides the controller, ready hides the loader and reveals the player card, and
 * ended shows the trailer-ended overlay unless App.hideTrailerOverlay is set. Each new track set
 * is checked for unplayable video or audio, and a player error hides the player UI and calls the
 * sheet's releasePlayer. Most other callbacks have empty bodies.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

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
import com.renlera.frag.MediaDetailsBottomSheet;

import java.util.List;
import java.util.Objects;

public final class PlayerEventListener2 implements Player.Listener {
    /**
     * The owning sheet; every UI change and the currentTracks and hasLoaded bookkeeping go through
     * it, and the listener never checks it for null.
     */
    public final MediaDetailsBottomSheet sheet;

    /**
     * The empty overrides from here through onVolumeChanged leave those events unhandled
     * individually; media3 still reports them as flags to onEvents.
     */
    @Override // androidx.media3.common.Player.Listener
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onAudioSessionIdChanged(int i) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onAvailableCommandsChanged(Player.Commands commands) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onCues(CueGroup cueGroup) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onCues(List list) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onDeviceVolumeChanged(int i, boolean z) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onIsLoadingChanged(boolean z) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onIsPlayingChanged(boolean z) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onLoadingChanged(boolean z) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onMaxSeekToPreviousPositionChanged(long j) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onMetadata(Metadata metadata) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayWhenReadyChanged(boolean z, int i) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerStateChanged(boolean z, int i) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPositionDiscontinuity(int i) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onRenderedFirstFrame() {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onRepeatModeChanged(int i) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onSeekBackIncrementChanged(long j) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onSeekForwardIncrementChanged(long j) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onShuffleModeEnabledChanged(boolean z) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onSkipSilenceEnabledChanged(boolean z) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onSurfaceSizeChanged(int i, int i2) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onTimelineChanged(Timeline timeline, int i) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onVolumeChanged(float f) {
    }

    public PlayerEventListener2(MediaDetailsBottomSheet mediaDetailsBottomSheet) {
        this.sheet = mediaDetailsBottomSheet;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackSuppressionReasonChanged(int i) {
        this.sheet.player.isPlaying();
        this.sheet.player.getPlayWhenReady();
        this.sheet.player.getPlaybackState();
    }

    // Warns once per new track set when its video or audio can't be played.
    @Override // androidx.media3.common.Player.Listener
    public final void onTracksChanged(Tracks tracks) {
        MediaDetailsBottomSheet mediaDetailsBottomSheet = this.sheet;
        // Compared by reference: the same instance delivered again is ignored, while an equal but
        // distinct Tracks object is checked again.
        if (tracks == mediaDetailsBottomSheet.currentTracks) {
            return;
        }
        // Type 2 is video and type 1 audio, matching the toasts; passing true counts tracks that
        // exceed device capabilities as supported, so a toast appears only when no track of that
        // type is playable at all, and both can appear for one set.
        if (tracks.containsType(2) && !tracks.isTypeSupported(2, true)) {
            AppUtils.showToast(this.sheet.getContext(), R.string.error_unsupported_video);
        }
        if (tracks.containsType(1) && !tracks.isTypeSupported(1, true)) {
            AppUtils.showToast(this.sheet.getContext(), R.string.error_unsupported_audio);
        }
        // Stored only after both checks, so neither warning repeats for the same instance.
        mediaDetailsBottomSheet.currentTracks = tracks;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackStateChanged(int i) {
        // State 1 (media3 idle) changes nothing here, so the UI keeps whatever an earlier state or
        // onPlayerError left.
        if (i == 1) {
            return;
        }
        // State 2 (buffering): the ended overlay is hidden if present, the loading container is
        // shown and the controller is hidden.
        if (i == 2) {
            ImageView imageView = this.sheet.trailerEndedOverlay;
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            this.sheet.loadingContainer.setVisibility(View.VISIBLE);
            this.sheet.playerView.hideController();
            return;
        }
        // State 3 (ready): hides the overlay, shows the player card if there is one, and hides the
        // loading container once a player exists.
        if (i == 3) {
            int defaultIndex = MediaDetailsBottomSheet.defaultIndex;
            ImageView imageView2 = this.sheet.trailerEndedOverlay;
            if (imageView2 != null) {
                imageView2.setVisibility(View.GONE);
            }
            if (!App.hideTrailerOverlay && !AppUtils.isEmpty(this.sheet.getCurrentMediaUri())) {
                this.sheet.getCurrentMediaUri().startsWith("http");
            }
            View view = this.sheet.playerCard;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            // hasLoaded flips to true the first time the player reports a video format while
            // ready, so this block runs at most once while the flag stays true; an item with no
            // video format leaves it false.
            if (this.sheet.player != null && this.sheet.player.getVideoFormat() != null && !this.sheet.hasLoaded) {
                this.sheet.hasLoaded = true;
                int width = this.sheet.player.getVideoFormat().width;
                int height = this.sheet.player.getVideoFormat().height;
            }
            if (this.sheet.player != null) {
                this.sheet.loadingContainer.setVisibility(View.GONE);
            }
            this.sheet.player.getDuration();
            this.sheet.mediaItems.indexOf(this.sheet.player.getCurrentMediaItem());
            return;
        }
        // State 4 (ended) shows the overlay only when App.hideTrailerOverlay is false and the
        // sheet has one; any other state value does nothing.
        if (i == 4 && !App.hideTrailerOverlay) {
            ImageView imageView3 = this.sheet.trailerEndedOverlay;
            if (imageView3 != null) {
                imageView3.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerError(PlaybackException playbackException) {
        // Does nothing once the sheet is detached from its activity or has no view, since every
        // step below touches the sheet's views.
        if (this.sheet.getActivity() != null && this.sheet.getView() != null) {
            Objects.toString(playbackException);
            // 1002 is media3's behind-live-window code; for it the player is sent back to its
            // default position and prepared again before the steps that follow, and a null player
            // skips this.
            if (playbackException.errorCode == 1002 && this.sheet.player != null) {
                this.sheet.player.seekToDefaultPosition();
                this.sheet.player.prepare();
            }
            // Every error, 1002 included, ends with the loader, overlay and player card hidden,
            // the player view paused and releasePlayer called on the sheet.
            this.sheet.loadingContainer.setVisibility(View.GONE);
            ImageView imageView = this.sheet.trailerEndedOverlay;
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            if (this.sheet.playerCard != null) {
                this.sheet.playerCard.setVisibility(View.GONE);
            }
            if (this.sheet.playerView != null) {
                this.sheet.playerView.onPause();
            }
            this.sheet.releasePlayer();
            this.sheet.loadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the flags in a fixed order and returns after the first one present, so one branch
     * runs per call; an Events set holding flags 7 and 4 takes only the 7 branch. Branches other
     * than flag 1 call only getters and toString.
     */
    @Override // androidx.media3.common.Player.Listener
    public final void onEvents(Player player, Player.Events events) {
        // Flag 1 is media3's media-item transition; it hides the controller, and the return means
        // no later flag in the same set is looked at.
        if (events.contains(1)) {
            this.sheet.playerView.hideController();
            return;
        }
        if (events.contains(7)) {
            player.isPlaying();
            player.getPlayWhenReady();
            player.getPlaybackState();
            player.getPlaybackSuppressionReason();
            player.getCurrentPosition();
            player.getBufferedPosition();
            player.getDuration();
            player.getCurrentPosition();
            return;
        }
        if (events.contains(5)) {
            player.isPlaying();
            return;
        }
        if (events.contains(10)) {
            Objects.toString(player.getPlayerError());
            return;
        }
        if (events.contains(4)) {
            player.getPlaybackState();
            return;
        }
        if (events.contains(3)) {
            player.isLoading();
            player.getPlayWhenReady();
            player.getPlaybackState();
            return;
        }
        if (events.contains(2)) {
            return;
        }
        if (events.contains(24)) {
            return;
        }
        if (events.contains(25)) {
            Objects.toString(player.getVideoSize());
            return;
        }
        if (events.contains(26)) {
            return;
        }
        if (events.contains(8)) {
            player.getRepeatMode();
            return;
        }
        if (events.contains(9)) {
            player.getShuffleModeEnabled();
            return;
        }
        if (events.contains(11)) {
            return;
        }
        if (events.contains(12)) {
            Objects.toString(player.getPlaybackParameters());
            return;
        }
        if (events.contains(13)) {
            return;
        }
        if (events.contains(14)) {
            return;
        }
        if (events.contains(16)) {
            player.getSeekBackIncrement();
            return;
        }
        if (events.contains(17)) {
            player.getSeekForwardIncrement();
            return;
        }
        if (events.contains(18)) {
            player.getMaxSeekToPreviousPosition();
            return;
        }
        // The last three checks form their own else-if chain, reached only when none of the
        // earlier flags were present.
        if (events.contains(29)) {
            Objects.toString(player.getDeviceInfo());
        } else if (events.contains(30)) {
            player.getDeviceVolume();
        } else {
            events.contains(35);
        }
    }

    /**
     * Error changes, including the error being cleared to null, are ignored here; onPlayerError
     * alone reacts to failures.
     */
    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
    }
}
