/*
 * Handles a Volley string response for a details request started from a feed fragment. When the
 * JSON status is "0", it caches the raw response under a key built from contentId, reads the item
 * back with the matching AppUtils getter and opens its details screen; otherwise it shows a toast.
 * kind picks the branch: 0 handles series with SeriesItem, and every other value handles movies
 * with MovieInfo through default. Both branches do nothing when the fragment has lost its context
 * or activity.
 */
package unnamed;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;

import com.renlera.R;
import com.renlera.frag.FeedFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class DetailFetchCallback implements Response.Listener<String> {
    /**
     * Only 0 takes the series branch; any other value, negative ones included, falls to the movie
     * branch.
     */
    public final int kind;
    public final FeedFragment fragment;
    public final String contentId;

    public DetailFetchCallback(FeedFragment fragment, String contentId, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.contentId = contentId;
    }

    @Override
    public final void onResponse(String response) {
        String message;
        switch (this.kind) {
            case 0:
                Fragment fragment = this.fragment;
                // The response can arrive after the fragment is detached; with no context or
                // activity the response is dropped without being cached and without a toast.
                if (fragment.getContext() != null && fragment.getActivity() != null) {
                    try {
                        JSONObject jSONObject = new JSONObject(response);
                        // A missing status defaults to "1", so only an explicit "0" counts as
                        // success; for example {"status":"2","message":"x"} shows the toast "x",
                        // and with no message it shows internal_error.
                        if (!"0".equals(jSONObject.optString("status", "1"))) {
                            message = jSONObject.optString("message", fragment.getString(R.string.internal_error));
                            Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String str1 = contentId;
                        // The key is the prefix followed by contentId, so id 42 is stored under
                        // RESPONSE_KEY_SERIE_DETAILS_42, and the lookup on the next line uses the
                        // same id.
                        AppUtils.cacheResponse(fragment.getContext(), "RESPONSE_KEY_SERIE_DETAILS_" + str1, response);
                        SeriesItem seriesItem = AppUtils.getCachedSeries(fragment.getContext(), str1);
                        if (seriesItem != null) {
                            // Media type 2 is passed for series here, while the movie branch
                            // passes 1; the item's slug goes with it.
                            AppUtils.openMediaDetails(((AppCompatActivity) fragment.getActivity()), 2, seriesItem.getSlug(), seriesItem, null);
                            return;
                        } else {
                            Toast.makeText(fragment.getContext(), fragment.getString(R.string.tv_show_not_loaded_yet), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (JSONException jSONException) {
                        AppUtils.logError("fetchSerieDetailThenDownload", response, jSONException);
                        Toast.makeText(fragment.getContext(), fragment.getString(R.string.internal_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                return;
            default:
                // Mirrors case 0 but uses the movie key prefix, getCachedMovie, media type 1 and a
                // movie-specific not-loaded message.
                Fragment fragment2 = this.fragment;
                if (fragment2.getContext() != null && fragment2.getActivity() != null) {
                    try {
                        JSONObject jSONObject2 = new JSONObject(response);
                        if (!"0".equals(jSONObject2.optString("status", "1"))) {
                            message = jSONObject2.optString("message", fragment2.getString(R.string.internal_error));
                            Toast.makeText(fragment2.getContext(), message, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        String str1 = contentId;
                        AppUtils.cacheResponse(fragment2.getContext(), "RESPONSE_KEY_MOVIE_DETAILS_" + str1, response);
                        MovieInfo movieInfo = AppUtils.getCachedMovie(fragment2.getContext(), str1);
                        if (movieInfo != null) {
                            AppUtils.openMediaDetails(((AppCompatActivity) fragment2.getActivity()), 1, movieInfo.slug, movieInfo, null);
                            return;
                        } else {
                            Toast.makeText(fragment2.getContext(), fragment2.getString(R.string.flik_not_loaded_yet), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (JSONException jSONException2) {
                        AppUtils.logError("fetchMovieDetailThenDownload", response, jSONException2);
                        Toast.makeText(fragment2.getContext(), fragment2.getString(R.string.internal_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                return;
        }
    }
}
