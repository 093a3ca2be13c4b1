/*
 * A POST request whose form parameters are built from a media details bottom sheet's current
 * state. The first constructor posts a problem report to a fixed endpoint. The second takes a URL
 * and a mode. getParams reads the sheet when the request asks for its body, starting every mode
 * from the shared base parameters.
 */
package unnamed;

import com.android.volley.Response;
import com.google.android.material.textfield.TextInputEditText;
import com.renlera.frag.MediaDetailsBottomSheet;

import java.util.HashMap;
import java.util.Map;

public final class MediaDetailsRequest extends ApiPostRequest {
    // Selects which set of POST parameters buildParams() produces
    public final int mode;
    public final MediaDetailsBottomSheet sheet;

    public MediaDetailsRequest(final MediaDetailsBottomSheet sheet, final ResponseCallback listener, final ResponseCallback errorListener) {
        // The method value 1 is Volley's POST, and mode 1 selects the problem-report parameters.
        super(1, "https://media-api.example/api-v3/mobile/app.php", listener, errorListener);
        this.mode = 1;
        this.sheet = sheet;
    }

    /**
     * The mode passed here must match one of the getParams cases, or the default series-slug
     * branch is used.
     */
    public MediaDetailsRequest(final MediaDetailsBottomSheet sheet, final String url, final Response.Listener<String> listener, final Response.ErrorListener errorListener, final int mode) {
        super(1, url, listener, errorListener);
        this.mode = mode;
        this.sheet = sheet;
    }

    @Override
    public final Map getParams() {
        switch (this.mode) {
            // The default case and case 2 build the same body: the sheet's slug as a series slug,
            // omitted when null.
            default: {
                final HashMap params = AppUtils.getBaseParams(this.sheet.getContext());
                final String mediaSlug = this.sheet.mediaSlug;
                if (mediaSlug != null) {
                    params.put("serie_slug", mediaSlug);
                }
                return params;
            }
            // Adds the user's email, then the movie slug if a movie is loaded, otherwise the
            // series id. A movie wins when both are set, and neither yields just email plus base
            // parameters.
            case 0: {
                final HashMap params = AppUtils.getBaseParams(this.sheet.getContext());
                params.put("email", AppUtils.getUserEmail(this.sheet.getContext()));
                final MovieInfo media = this.sheet.media;
                if (media != null) {
                    params.put("movie_slug", media.id);
                    return params;
                }
                final SeriesItem serie = this.sheet.serie;
                if (serie != null) {
                    params.put("serie_slug", serie.getId());
                    return params;
                }
                return params;
            }
            // Problem report. The slug is put even when null, the reporter falls back to "0"
            // without a stored user id, and the problem text is sent only once the input field
            // exists.
            case 1: {
                final HashMap params = AppUtils.getBaseParams(this.sheet.getContext());
                params.put("action", "ACTION_ADD_MEDIA_PROBLEM");
                params.put("media_type", String.valueOf(this.sheet.mediaType));
                params.put("slug", this.sheet.mediaSlug);
                params.put("reporter", AppUtils.getPrefString(this.sheet.getContext(), "KEY_USER_ID", "0"));
                final TextInputEditText reportProblemEditText = this.sheet.reportProblemEditText;
                if (reportProblemEditText != null) {
                    params.put("problem", reportProblemEditText.getText().toString());
                }
                return params;
            }
            case 2: {
                final HashMap params = AppUtils.getBaseParams(this.sheet.getContext());
                final String mediaSlug = this.sheet.mediaSlug;
                if (mediaSlug != null) {
                    params.put("serie_slug", mediaSlug);
                }
                return params;
            }
            // Cases 3 and 5 send the same movie slug and differ only in the URL the caller
            // supplies.
            case 3: {
                final HashMap params = AppUtils.getBaseParams(this.sheet.getContext());
                final String mediaSlug = this.sheet.mediaSlug;
                if (mediaSlug != null) {
                    params.put("movie_slug", mediaSlug);
                }
                return params;
            }
            // Media type 2 sends the slug as a series slug and 1 as a movie slug; any other type
            // sends no slug.
            case 4: {
                final HashMap params = AppUtils.getBaseParams(this.sheet.getContext());
                final String mediaSlug = this.sheet.mediaSlug;
                if (mediaSlug != null) {
                    final int mediaType = this.sheet.mediaType;
                    if (mediaType == 2) {
                        params.put("serie_slug", mediaSlug);
                    } else if (mediaType == 1) {
                        params.put("movie_slug", mediaSlug);
                    }
                }
                return params;
            }
            case 5: {
                final HashMap params = AppUtils.getBaseParams(this.sheet.getContext());
                final String mediaSlug = this.sheet.mediaSlug;
                if (mediaSlug != null) {
                    params.put("movie_slug", mediaSlug);
                }
                return params;
            }
        }
    }
}
