/*
 * Performs one player-screen action on a WatchingMediaActivity, chosen by taskId. Tasks 1, 2 and 3
 * only post tasks 4, 5 and 6 onto the UI thread, so those can be started from any thread. Task 5
 * saves progress: for direct downloads it stores just the playback position, and otherwise it
 * upserts position, duration, watch percentage and episode data into the playback position table.
 * Task 4 pauses and shows a dialog once the allowed playing time is used, task 6 sends an API
 * request, task 0 hides the controller, and other ids focus the time bar.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteFullException;
import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media3.common.Player;

import com.renlera.activity.WatchingMediaActivity;

public final class WatchingMediaTask implements Runnable {
    public final int taskId;
    public final WatchingMediaActivity activity;

    public WatchingMediaTask(final WatchingMediaActivity activity, final int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        WatchingMediaActivity activity = this.activity;
        switch (this.taskId) {
            case 0: {
                activity.playerView.hideController();
                return;
            }
            case 5: {
                // Nothing is saved without a player, or before both position and duration reach at
                // least 1 ms.
                if (activity.player != null) {
                    if (activity.player.getCurrentPosition() < 1L || activity.player.getDuration() < 1L) {
                        return;
                    }
                    final MediaItem mediaItem = activity.player.getCurrentMediaItem();
                    // Items without a local configuration are not saved.
                    if (mediaItem != null && mediaItem.localConfiguration != null) {
                        final int watchPercentage;
                        final int realEpisodes;
                        // For mediaType 1 the percentage is position over duration and the episode
                        // count is 0; for example, 30000 ms of 120000 gives 25.
                        if (activity.mediaType == 1) {
                            realEpisodes = 0;
                            watchPercentage = (int) (activity.player.getCurrentPosition() * 100L / activity.player.getDuration());
                        } else {
                            final int size = activity.mediaItems.size();
                            final int indexOf = activity.mediaItems.indexOf(activity.player.getCurrentMediaItem());
                            final int episodeNumber = indexOf + 1;
                            realEpisodes = size;
                            if (size == 1) {
                                watchPercentage = (int) (activity.player.getCurrentPosition() * 100L / activity.player.getDuration());
                            } else {
                                // Here the percentage counts episodes reached, not time; for
                                // example, the third of 4 items gives 3*100/4 = 75, and an item
                                // missing from the list gives 0.
                                watchPercentage = episodeNumber * 100 / size;
                            }
                        }
                        // EXTRA_IS_DD selects the downloads table, keyed by the current media id,
                        // and stores only the position.
                        if (activity.getIntent().getBooleanExtra("EXTRA_IS_DD", false)) {
                            final Context baseContext = activity.getBaseContext();
                            final MediaItem currentItem = activity.currentMediaItem();
                            final String currentMediaItemId = currentItem != null ? currentItem.mediaId : "";
                            final long currentPosition = activity.player.getCurrentPosition();
                            String[] strings = AppUtils.STRINGS;
                            final ExternalDownloadsDb instance = ExternalDownloadsDb.getInstance(baseContext);
                            final ContentValues values = new ContentValues();
                            values.put("playback_position", currentPosition);
                            try {
                                instance.database.update("direct_downloads_table_2", values, "content_unique_id=?", new String[] { currentMediaItemId });
                                return;
                            } catch (SQLiteFullException e) {
                                // On a full disk a local ACTION_NO_SPACE broadcast is sent instead
                                // of throwing.
                                e.toString();
                                LocalBroadcastManager.getInstance(instance.context).sendBroadcast(new Intent("ACTION_NO_SPACE"));
                            }
                        } else {
                            final Context baseContext = activity.getBaseContext();
                            final Player player = activity.player;
                            final int intExtra = activity.getIntent().getIntExtra("EXTRA_MEDIA_TYPE", 0);
                            final String currentSlug = activity.currentSlug();
                            final int index = activity.mediaItems.indexOf(activity.player.getCurrentMediaItem());
                            final long currentPosition2 = activity.player.getCurrentPosition();
                            final long duration = activity.player.getDuration();
                            String[] strings = AppUtils.STRINGS;
                            // Saves only when the position is positive and the player is ready
                            // (state 3) and set to play, that is, while it is actually playing.
                            if (currentPosition2 > 0L && (player == null || (player.getPlaybackState() == 3 && player.getPlayWhenReady()))) {
                                // Whole minutes, truncated; for example, 5430000 ms gives 90.
                                final int durationMinutes = (int) (duration / 1000L / 60L);
                                final PlaybackPositionDb playbackDb = PlaybackPositionDb.getInstance(baseContext);
                                // The row key joins media type and slug; for example, type 2 with
                                // slug abc gives mediaType_2___mediaSlug_abc, so each title keeps
                                // one row.
                                final String uniqueKey = "mediaType_" + intExtra + "___mediaSlug_" + currentSlug;
                                final ContentValues positionValues = new ContentValues();
                                positionValues.put("unique_key", uniqueKey);
                                positionValues.put("media_type", intExtra);
                                positionValues.put("media_slug", currentSlug);
                                positionValues.put("episode_index", index);
                                positionValues.put("player_current_position", currentPosition2);
                                positionValues.put("KEY_DURATION_MINUTES", durationMinutes);
                                positionValues.put("KEY_WATCH_PERCENTAGE", watchPercentage);
                                positionValues.put("KEY_NUM_REAL_EPISODES", realEpisodes);
                                try {
                                    // Conflict mode 4 is CONFLICT_IGNORE, so an existing key makes
                                    // the insert return -1, and the row is then updated instead.
                                    if ((int) playbackDb.database.insertWithOnConflict("playback_position_table", null, positionValues, 4) == -1) {
                                        playbackDb.database.update("playback_position_table", positionValues, "unique_key=?", new String[] {
                                                uniqueKey
                                        });
                                    }
                                    return;
                                } catch (SQLiteFullException e) {
                                    // As in the downloads branch, a full disk only triggers the
                                    // ACTION_NO_SPACE broadcast.
                                    e.toString();
                                    LocalBroadcastManager.getInstance(playbackDb.context).sendBroadcast(new Intent("ACTION_NO_SPACE"));
                                }
                            }
                        }
                        return;
                    }
                    else {
                        return;
                    }
                }
                return;
            }
            case 4: {
                // Stops playback once the allowed length after the resume position is reached.
                if (activity.player != null && activity.player.getCurrentPosition() >= 1L) {
                    if (activity.player.getPlayWhenReady()) {
                        // The resume position is stored as a long in the item's extras and
                        // truncated to int here.
                        final int resumePosition = (int) activity.currentMediaItem().mediaMetadata.extras.getLong("EXTRA_RESUME_POSITION_FOR_MEDIA_ITEM");
                        // The limit is the resume position plus EXTRA_MAX_DURATION, which defaults
                        // to 0; for example, resume 60000 with max 300000 pauses at 360000 ms.
                        if (activity.player.getCurrentPosition() >= resumePosition + activity.currentMediaItem().mediaMetadata.extras.getInt("EXTRA_MAX_DURATION", 0)) {
                            activity.player.pause();
                            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                            // The dialog is not cancelable, so a button must be chosen; listener
                            // ids 1 and 0 select each button's action.
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.setMessage("Thanks for Exploring Luganda VJs");
                            alertDialogBuilder.setPositiveButton("Close", new WatchingDialogListener(activity, 1));
                            alertDialogBuilder.setNegativeButton("Re-Play", new WatchingDialogListener(activity, 0));
                            alertDialogBuilder.show();
                        }
                    }
                }
                return;
            }
            case 3: {
                Intent pendingIntent = WatchingMediaActivity.pendingStartIntent;
                // Runs task 6 on the UI thread.
                activity.runOnUiThread(new WatchingMediaTask(activity, 6));
                return;
            }
            case 1: {
                Intent pendingIntent = WatchingMediaActivity.pendingStartIntent;
                // Runs task 4 on the UI thread.
                activity.runOnUiThread(new WatchingMediaTask(activity, 4));
                return;
            }
            case 2: {
                Intent pendingIntent = WatchingMediaActivity.pendingStartIntent;
                // Runs task 5 on the UI thread.
                activity.runOnUiThread(new WatchingMediaTask(activity, 5));
                return;
            }
            case 6: {
                Intent pendingIntent = WatchingMediaActivity.pendingStartIntent;
                final String url = AppUtils.apiUrl;
                final WatchingCallback responseCallback = new WatchingCallback(activity, 4);
                final WatchingCallback errorCallback = new WatchingCallback(activity, 5);
                // Request type 13 with false is passed to AppApiRequest; responses go to callback
                // 4 and errors to callback 5.
                final AppApiRequest request = new AppApiRequest(activity, url, responseCallback, errorCallback, 13, false);
                RequestQueueProvider.getInstance(activity.getBaseContext()).add(request);
                return;
            }
            default: {
                // Any taskId not listed above focuses the time bar when it exists.
                final View timeBar = activity.timeBar;
                if (timeBar != null) {
                    timeBar.requestFocus();
                }
            }
        }
    }
}
