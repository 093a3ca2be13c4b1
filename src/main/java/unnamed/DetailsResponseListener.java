/*
 * Routes each Volley answer of the details sheet to the sheet by the kind fixed at construction,
 * so each request kind needs its own instance. Movie and serie details are cached before the sheet
 * handles them. Report replies restore the report controls and show a toast. Episode answers, good
 * or failed, end the loading state once the serie is known. Both callbacks stop when the sheet has
 * no context, so no view is touched after the sheet is detached.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlera.R;
import com.renlera.frag.MediaDetailsBottomSheet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers of the details sheet's requests. Even kinds are replies, odd kinds the matching errors:
 * 0/1 movie extras (its own queue), 2/3 movie details, 4/5 serie details, 6/7 report a problem,
 * 10/11 serie episodes.
 */
public final class DetailsResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final MediaDetailsBottomSheet sheet;
    public final int kind;

    public DetailsResponseListener(MediaDetailsBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onResponse(String response) {
        if (sheet.getContext() == null) return;
        // Kinds not listed here, including every odd kind, do nothing on success.
        switch (kind) {
            case 0:
                // Extras only render: they never start playback or a download.
                sheet.handleMovieDetailsResponse(response, true);
                break;
            case 2:
                // The cache key is built from the sheet's mediaSlug at reply time, e.g. slug abc
                // gives RESPONSE_KEY_MOVIE_DETAILS_abc. Caching comes before handling, so the
                // reply is stored even if handling it fails.
                AppUtils.cacheResponse(sheet.getContext(), "RESPONSE_KEY_MOVIE_DETAILS_" + sheet.mediaSlug, response);
                sheet.handleMovieDetailsResponse(response, false);
                break;
            case 4:
                AppUtils.cacheResponse(sheet.getContext(), "RESPONSE_KEY_SERIE_DETAILS_" + sheet.mediaSlug, response);
                sheet.handleSerieDetailsResponse(response);
                break;
            case 6: {
                if (sheet.reportProgressBar != null) sheet.reportProgressBar.setVisibility(View.GONE);
                if (sheet.reportProblemButton != null) sheet.reportProblemButton.setEnabled(true);
                // This default text is shown when the reply is not JSON or has no message field.
                String message = sheet.getString(R.string.report_sent);
                try {
                    JSONObject object = new JSONObject(response);
                    message = object.optString("message", message);
                    // Only a status of exactly "0" clears the typed report; any other status, or a
                    // missing one, leaves the text in place.
                    if ("0".equals(object.optString("status")) && sheet.reportProblemEditText != null) {
                        sheet.reportProblemEditText.setText("");
                    }
                } catch (JSONException e) {
                    AppUtils.log("report reply: " + e);
                }
                Toast.makeText(sheet.getContext(), message, Toast.LENGTH_LONG).show();
                break;
            }
            case 10:
                try {
                    // optJSONArray yields null when episodes is missing or is not an array, and
                    // that null is passed on as it is.
                    sheet.handleEpisodesResponse(new JSONObject(response).optJSONArray("episodes"));
                } catch (JSONException e) {
                    AppUtils.log("episodes reply: " + e);
                }
                // Runs whether or not parsing failed, so a malformed episodes reply still ends the
                // spinner.
                showLoadedSerie();
                break;
            default:
                break;
        }
    }

    /** Once the serie is shown, the episodes answer (or its failure) ends the loading. */
    private void showLoadedSerie() {
        // Does nothing until serie is set, so an episodes answer that arrives before the serie
        // details leaves the spinner showing.
        if (sheet.serie != null) {
            if (sheet.loadingProgress != null) sheet.loadingProgress.setVisibility(View.GONE);
            if (sheet.detailsLayout != null) sheet.detailsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (sheet.getContext() == null) return;
        AppUtils.log("details request " + kind + " failed: " + error);
        switch (kind) {
            case 7:
                if (sheet.reportProgressBar != null) sheet.reportProgressBar.setVisibility(View.GONE);
                if (sheet.reportProblemButton != null) sheet.reportProblemButton.setEnabled(true);
                Toast.makeText(sheet.getContext(), R.string.unexpected_network_error, Toast.LENGTH_SHORT).show();
                break;
            case 3:
            case 5:
                // Nothing on screen yet: offer a retry instead of the spinner.
                if (sheet.media == null && sheet.serie == null) {
                    if (sheet.loadingProgress != null) sheet.loadingProgress.setVisibility(View.GONE);
                    if (sheet.detailsLayout != null) sheet.detailsLayout.setVisibility(View.GONE);
                    if (sheet.retryLayout != null) sheet.retryLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 11:
                showLoadedSerie();
                break;
            default:
                break;
        }
    }
}
