/*
 * Reacts to WatchingMediaActivity's player and reads and writes that activity's fields directly.
 * Buffering and ended states toggle the loader and controller, and track changes refresh the track
 * button. Errors either recover in place or open FailedPlaybackBottomSheet with arguments that
 * describe the failure. lastSeenTracks is shared with the activity, so the unsupported-track
 * toasts appear once for each new Tracks object.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;

import com.renlera.R;
import com.renlera.activity.WatchingMediaActivity;
import com.renlera.frag.FailedPlaybackBottomSheet;

/**
 * Player listener of WatchingMediaActivity: shows the loader while buffering, keeps the title, the
 * track button and the PiP play/pause action up to date, and opens FailedPlaybackBottomSheet when
 * playback fails.
 */
public final class WatchingPlayerListener implements Player.Listener {
    public final WatchingMediaActivity activity;

    public WatchingPlayerListener(WatchingMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // The loader covers the video while buffering; the controller shows once playback ended.
        activity.loadingContainer.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        if (playbackState == Player.STATE_ENDED) {
            activity.playerView.showController();
        }
        // The track button is refreshed on every state change, because the tracks a button can
        // offer depend on the prepared state.
        activity.updateTrackButton();
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (activity.isInPipMode) {
            // The PiP window offers the action that is not current: pause while playing, else play.
            if (isPlaying) {
                activity.updatePipActions(R.drawable.ic_pause_24dp, "Pause", 2, 2);
            } else {
                activity.updatePipActions(R.drawable.ic_play_arrow_24dp, "Play", 1, 1);
            }
        }
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        // The title is rebuilt for each new item, so playlists show the current item's name.
        activity.titleView.setText(WatchingMediaActivity.buildTitle(mediaItem));
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        activity.loadingContainer.setVisibility(View.GONE);
        // Behind-live-window means the position fell out of a live stream's window. Seeking to the
        // default position and preparing again recovers without showing the sheet.
        if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW && activity.player != null) {
            activity.player.seekToDefaultPosition();
            activity.player.prepare();
            return;
        }
        // Showing a fragment after its manager has saved state throws IllegalStateException. So no
        // sheet is shown while the activity is finishing or destroyed, or once its state is saved.
        if (activity.isFinishing() || activity.isDestroyed() || activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // Decoder failures cannot be helped by another link, so the sheet hides the external players then.
        boolean decoderIssue = error.errorCode >= PlaybackException.ERROR_CODE_DECODER_INIT_FAILED
                && error.errorCode <= PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED;
        MediaItem item = activity.currentMediaItem();
        Bundle args = new Bundle();
        args.putInt("ARG_MEDIA_TYPE", activity.mediaType);
        args.putBoolean("ARG_IS_DECODER_ISSUE", decoderIssue);
        // With no current item the id is an empty string, never null.
        args.putString("ARG_UNIQUE_ID", item != null ? item.mediaId : "");
        // The stream's file name is the URL path after the streaming prefix, without the query.
        String path = android.net.Uri.parse(activity.currentUri()).getPath();
        String prefixPath = android.net.Uri.parse(AppUtils.getPrefString(activity, "KEY_URL_PREFIX_BUNNY", "/")).getPath();
        if (path != null && prefixPath != null && path.startsWith(prefixPath)) {
            path = "/" + path.substring(prefixPath.length()).replaceFirst("^/", "");
        }
        // A null path is passed on as null.
        args.putString("ARG_BUNNY_FILE_NAME", path != null && path.startsWith("/") ? path.substring(1) : path);
        args.putString("ARG_TITLE", activity.getString(R.string.playback_failed_title));
        args.putString("ARG_DETAIL", error.getErrorCodeName());
        FailedPlaybackBottomSheet sheet = new FailedPlaybackBottomSheet();
        sheet.setArguments(args);
        sheet.show(activity.getSupportFragmentManager(), "FailedPlaybackBottomSheet");
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        activity.updateTrackButton();
        // The comparison is by identity. A repeated callback with the same Tracks object still
        // refreshes the button but does not toast again.
        if (tracks == activity.lastSeenTracks) {
            return;
        }
        // With allowExceedsCapabilities true, a track that only exceeds the device's capabilities
        // counts as supported. The toast appears only when no track of the type can play at all.
        if (tracks.containsType(C.TRACK_TYPE_VIDEO) && !tracks.isTypeSupported(C.TRACK_TYPE_VIDEO, true)) {
            activity.showToast(R.string.error_unsupported_video);
        }
        if (tracks.containsType(C.TRACK_TYPE_AUDIO) && !tracks.isTypeSupported(C.TRACK_TYPE_AUDIO, true)) {
            activity.showToast(R.string.error_unsupported_audio);
        }
        // This is stored after the checks, so the toasts above compare against the previous
        // tracks.
        activity.lastSeenTracks = tracks;
    }
}
