/*
 * Serves as the Volley response and error listener and the Play services success listener for a
 * WatchingMediaActivity, with mode choosing the behaviour. In mode 0, a response's "movies" array
 * becomes MediaItems that are appended to the activity's list and the player's queue. In any other
 * mode, a response stops keepAliveExecutor. A successful task result is stored as the activity's
 * CastContext. For errors, mode 1 also clears the playback-started flag.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.tasks.OnSuccessListener;
import com.renlera.activity.WatchingMediaActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WatchingCallback implements Response.Listener<String>, OnSuccessListener, Response.ErrorListener {
    public final int mode;
    public final WatchingMediaActivity activity;

    @Override // Response.Listener
    public final void onResponse(String str) {
        int mode = this.mode;
        WatchingMediaActivity watchingMediaActivity = this.activity;
        switch (mode) {
            case 0:
                // With no player the response is ignored and only the flag is cleared.
                if (watchingMediaActivity.player == null) {
                    watchingMediaActivity.isPlaybackStarted = false;
                } else {
                    try {
                        JSONArray jSONArray = new JSONObject(str).getJSONArray("movies");
                        // Items are collected locally first. A JSON error part-way through the
                        // array therefore skips both addAll calls, and neither the activity list
                        // nor the player gets a partial batch.
                        ArrayList arrayList = new ArrayList();
                        for (int index = 0; index < jSONArray.length(); index++) {
                            MovieInfo movie = AppUtils.parseMovie(jSONArray.getJSONObject(index));
                            // Entries that parseMovie returns as null are skipped.
                            if (movie != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("EXTRA_MEDIA_ID", movie.id);
                                bundle.putLong("EXTRA_RESUME_POSITION_FOR_MEDIA_ITEM", Long.parseLong(movie.getRank()));
                                bundle.putInt("EXTRA_DURATION_IN_MIN", movie.getEpisodeCount());
                                bundle.putString("EXTRA_VJ", movie.vj);
                                watchingMediaActivity.getBaseContext();
                                // Each item's extras bundle carries the id, position, minute count
                                // and vj values under the EXTRA_ keys so that readers of the
                                // MediaItem can recover them.
                                arrayList.add(new MediaItem.Builder().setUri(movie.buildStreamUrl(watchingMediaActivity.getBaseContext(), false)).setMediaId(movie.getMediaId()).setMediaMetadata(new MediaMetadata.Builder().setTitle(movie.getTitle()).setArtworkUri(Uri.parse(movie.getPosterUrl())).setExtras(bundle).build()).build());
                            }
                        }
                        watchingMediaActivity.mediaItems.addAll(arrayList);
                        watchingMediaActivity.player.addMediaItems(arrayList);
                    } catch (JSONException e) {
                        AppUtils.logError("getNextPlayMovies", str, e);
                    }
                    // Cleared after both a successful and a failed parse.
                    watchingMediaActivity.isPlaybackStarted = false;
                }
                return;
            default: {
                Intent pendingIntent = WatchingMediaActivity.pendingStartIntent;
                if (watchingMediaActivity.getApplicationContext() != null) {
                    try {
                        // Shutdown is attempted only while an application context exists; any
                        // exception from it is ignored.
                        watchingMediaActivity.keepAliveExecutor.shutdownNow();
                    } catch (Exception e) {
                    }
                }
                return;
            }
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        CastContext castContext = (CastContext) obj;
        WatchingMediaActivity watchingMediaActivity = this.activity;
        // The field is set on the calling thread, and the work under code 20 is posted to the UI
        // thread with the same CastContext.
        watchingMediaActivity.castContext = castContext;
        watchingMediaActivity.runOnUiThread(new TaskDispatcher(20, watchingMediaActivity, castContext));
    }

    @Override // Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        int mode = this.mode;
        WatchingMediaActivity watchingMediaActivity = this.activity;
        switch (mode) {
            case 1: {
                Intent pendingIntent = WatchingMediaActivity.pendingStartIntent;
                if (watchingMediaActivity.getBaseContext() != null) {
                    volleyError.toString();
                    // Mode 1 errors clear the flag, as the mode 0 success path does.
                    watchingMediaActivity.isPlaybackStarted = false;
                }
                return;
            }
            case 2: {
                Intent pendingIntent = WatchingMediaActivity.pendingStartIntent;
                if (watchingMediaActivity.getBaseContext() != null) {
                    volleyError.toString();
                }
                return;
            }
            default: {
                // Errors in any other mode cause no state change.
                Intent pendingIntent = WatchingMediaActivity.pendingStartIntent;
                watchingMediaActivity.getApplicationContext();
                return;
            }
        }
    }

    /**
     * The String argument is not used; this constructor always produces mode 1.
     */
    public WatchingCallback(WatchingMediaActivity watchingMediaActivity, String str) {
        this.mode = 1;
        this.activity = watchingMediaActivity;
    }

    public WatchingCallback(WatchingMediaActivity watchingMediaActivity, int mode) {
        this.mode = mode;
        this.activity = watchingMediaActivity;
    }
}
