/*
 * A ViewHolder that looks up the feed header's views once and carries the trailer player, plus
 * what is needed to build it again. The player is never created in this class. releasePlayer
 * copies the player's track selection, item index and position into fields so that a later setup
 * can resume from there. The data source factory and default track parameters are prepared at
 * construction from the adapter's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Header row of the home feed (item_feed_header): the featured item's art, texts and buttons, and
 * the state of its trailer player.
 */
public final class PlayerFragmentState extends RecyclerView.ViewHolder {
    /**
     * Supplies the context for the data source factory and the default track parameters.
     */
    public final HomeFeedAdapter adapter;
    public final View initialBar, playerContainer, playingOverlay, logoView, controls, resumeIndicator,
            playArea, actionButton, secondaryButton, overlay, bufferingView;
    public final PlayerView playerView;
    public final ImageView backgroundImage, posterImage, volumeIcon;
    public final TextView bubbleText, subtitleText, descriptionText, titleText, volumeLabel;
    /**
     * The same TextView as descriptionText, held under a second name.
     */
    public final TextView descriptionView;
    public final boolean[] pausedFlag = {false};
    public boolean paused, ready;
    public ExoPlayer player;
    public TrackSelectionParameters trackSelectionParameters;
    /**
     * releasePlayer writes mediaItemIndex; startIndex is never set in this class and stays 0
     * unless set from outside.
     */
    public int mediaItemIndex, startIndex;
    /**
     * playbackPosition holds the milliseconds getContentPosition returns; seekPositionMs starts at
     * 0.
     */
    public long playbackPosition, seekPositionMs;
    public float savedVolume;
    public List<MediaItem> mediaItems = new ArrayList<>();
    public Intent intent;
    public Tracks tracks;
    public DataSource.Factory dataSourceFactory;

    public PlayerFragmentState(HomeFeedAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        initialBar = view.findViewById(R.id.headerInitialBar);
        playerContainer = view.findViewById(R.id.headerPlayerContainer);
        playingOverlay = view.findViewById(R.id.headerPlayingOverlay);
        logoView = view.findViewById(R.id.headerLogo);
        controls = view.findViewById(R.id.headerControls);
        resumeIndicator = view.findViewById(R.id.headerResumeIndicator);
        playArea = view.findViewById(R.id.headerPlayArea);
        actionButton = view.findViewById(R.id.headerActionButton);
        secondaryButton = view.findViewById(R.id.headerSecondaryButton);
        overlay = view.findViewById(R.id.headerOverlay);
        bufferingView = view.findViewById(R.id.headerBuffering);
        playerView = view.findViewById(R.id.headerPlayerView);
        backgroundImage = view.findViewById(R.id.headerBackground);
        posterImage = view.findViewById(R.id.headerPoster);
        volumeIcon = view.findViewById(R.id.headerVolumeIcon);
        bubbleText = view.findViewById(R.id.headerBubble);
        subtitleText = view.findViewById(R.id.headerSubtitle);
        descriptionText = view.findViewById(R.id.headerDescription);
        titleText = view.findViewById(R.id.headerTitle);
        volumeLabel = view.findViewById(R.id.headerVolumeLabel);
        descriptionView = descriptionText;
        // Built once for each holder from the adapter's context.
        dataSourceFactory = DownloadRegistry.getDataSourceFactory(adapter.context);
        // Default parameters, until releasePlayer replaces them with the player's own.
        trackSelectionParameters = new TrackSelectionParameters.Builder(adapter.context).build();
    }

    /**
     * Keeps the track selection, item index and position (a negative content position is kept as
     * zero), releases the trailer player and detaches it from the view.
     */
    public final void releasePlayer() {
        if (player != null) {
            // Read before release, so these values outlive the player.
            trackSelectionParameters = player.getTrackSelectionParameters();
            mediaItemIndex = player.getCurrentMediaItemIndex();
            // For example, a content position of -1 is stored as 0, so a resume never gets a
            // negative position.
            playbackPosition = Math.max(0L, player.getContentPosition());
            player.release();
            // Clearing player makes a second call do nothing, and the view is detached so it holds
            // no released player.
            player = null;
            playerView.setPlayer(null);
        }
    }
}
