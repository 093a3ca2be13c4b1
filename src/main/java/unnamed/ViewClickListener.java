/*
 * Routes clicks on a MediaDetailsBottomSheet's controls by kind, casting owner to that sheet in
 * every handled case. Most cases first check that a movie (media) or a series (serie) has loaded,
 * and show a short toast otherwise. Network actions are built as MediaDetailsRequest objects and
 * added to the queue from RequestQueueProvider, while sharing runs ShareTrailerTask on a new
 * thread. The download and similar cases open other bottom sheets on the parent fragment manager.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renlera.App;
import com.renlera.R;
import com.renlera.frag.DownloadTypeBottomSheet;
import com.renlera.frag.GridMediaListBottomSheet;
import com.renlera.frag.MediaDetailsBottomSheet;

/**
 * Click listener of the details sheet's views, by kind: 0 player, 1 description, 2 play/resume,
 * 3 download, 4 add to My List, 5 share, 6 like, 7 dislike, 8 retry, 9 similar section header.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ViewClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: { // player: pauses or resumes the trailer
                MediaDetailsBottomSheet sheet = (MediaDetailsBottomSheet) owner;
                // Toggling playWhenReady pauses or resumes without touching anything else; with a
                // null player the click does nothing.
                if (sheet.player != null) sheet.player.setPlayWhenReady(!sheet.player.getPlayWhenReady());
                break;
            }
            case 1: { // description: 4 lines or the whole text
                MediaDetailsBottomSheet sheet = (MediaDetailsBottomSheet) owner;
                if (sheet.detailText != null) {
                    // A limit of 4 expands to Integer.MAX_VALUE, meaning no limit, and any other
                    // limit collapses to 4, so a text first shown with another max lines collapses
                    // on its first click.
                    sheet.detailText.setMaxLines(sheet.detailText.getMaxLines() == 4 ? Integer.MAX_VALUE : 4);
                }
                break;
            }
            case 2: // play or resume
                ((MediaDetailsBottomSheet) owner).playMedia();
                break;
            case 3: { // download: the download type sheet for the loaded movie or serie
                MediaDetailsBottomSheet sheet = (MediaDetailsBottomSheet) owner;
                if (sheet.media == null && sheet.serie == null) {
                    Toast.makeText(sheet.getContext(), R.string.flik_not_loaded_yet, Toast.LENGTH_SHORT).show();
                    break;
                }
                // pendingSerie is set only when no movie is loaded, so when both are loaded only
                // the movie is passed and at most one of the two is non-null.
                DownloadTypeBottomSheet.pendingMovie = sheet.media;
                DownloadTypeBottomSheet.pendingSerie = sheet.media == null ? sheet.serie : null;
                new DownloadTypeBottomSheet().show(sheet.getParentFragmentManager(), "dialog");
                break;
            }
            case 4: // add to My List
                sendMediaAction((MediaDetailsBottomSheet) owner, AppUtils.ADD_TO_MY_LIST_URL);
                break;
            case 5: { // share the trailer
                MediaDetailsBottomSheet sheet = (MediaDetailsBottomSheet) owner;
                // The title is the movie's when one is loaded, else the series name; a null title,
                // from nothing loaded or a title-less item, stops the share.
                String title = sheet.media != null ? sheet.media.getTitle() : sheet.serie != null ? sheet.serie.name : null;
                if (title == null) {
                    Toast.makeText(sheet.getContext(), R.string.flik_not_loaded_yet, Toast.LENGTH_SHORT).show();
                    break;
                }
                String url = sheet.getCurrentMediaUri();
                String text = sheet.getString(R.string.share_trailer_text, title);
                Toast.makeText(sheet.getContext(), R.string.preparing_share, Toast.LENGTH_SHORT).show();
                // The URL, text and title are worked out here on the main thread, and the toast
                // above appears before the thread starts.
                new Thread(new ShareTrailerTask(sheet, sheet.getContext(), url, (AppCompatActivity) sheet.getActivity(),
                        text, title, sheet.mediaType, null)).start();
                break;
            }
            case 6: // like
                sendMediaAction((MediaDetailsBottomSheet) owner, AppUtils.LIKE_URL);
                break;
            case 7: // dislike
                sendMediaAction((MediaDetailsBottomSheet) owner, AppUtils.DISLIKE_URL);
                break;
            case 8: { // retry the details request
                MediaDetailsBottomSheet sheet = (MediaDetailsBottomSheet) owner;
                // A detached sheet has no context for the queue or the views, so retry does
                // nothing.
                if (sheet.getContext() == null) break;
                if (sheet.retryLayout != null) sheet.retryLayout.setVisibility(View.GONE);
                if (sheet.loadingProgress != null) sheet.loadingProgress.setVisibility(View.VISIBLE);
                // mediaType 2 retries the series details URL with listener kinds 4 and 5 and last
                // argument 6; any other value retries the movie URL with kinds 2 and 3 and last
                // argument 5.
                MediaDetailsRequest request = sheet.mediaType == 2
                        ? new MediaDetailsRequest(sheet, AppUtils.SERIE_DETAILS_URL, new DetailsResponseListener(sheet, 4), new DetailsResponseListener(sheet, 5), 6)
                        : new MediaDetailsRequest(sheet, AppUtils.MOVIE_DETAILS_URL, new DetailsResponseListener(sheet, 2), new DetailsResponseListener(sheet, 3), 5);
                RequestQueueProvider.getInstance(sheet.getContext()).add(request);
                break;
            }
            case 9: { // similar section header: the whole list in a grid
                MediaDetailsBottomSheet sheet = (MediaDetailsBottomSheet) owner;
                // The series wins: movieSlug comes from media only when no serie is loaded, so at
                // most one slug is set.
                String serieSlug = sheet.serie != null ? sheet.serie.getId() : null;
                String movieSlug = sheet.serie == null && sheet.media != null ? sheet.media.id : null;
                // The parts are joined with no separators: mediaType 1 and slug abc give
                // RESPONSE_KEY_SIMILAR_MIXED_FOR_MEDIA_V1_1abc, and with nothing loaded the key
                // ends in null.
                String key = "RESPONSE_KEY_SIMILAR_MIXED_FOR_MEDIA_V1_" + sheet.mediaType + (serieSlug != null ? serieSlug : movieSlug);
                GridMediaListBottomSheet.newInstance(AppUtils.SIMILAR_URL, sheet.getString(R.string.more_like_this), serieSlug, movieSlug, key)
                        .show(sheet.getParentFragmentManager(), "dialog");
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sends a My List / like / dislike request for the loaded title; the reply's message is shown.
     */
    static void sendMediaAction(MediaDetailsBottomSheet sheet, String url) {
        // A detached sheet drops the action without a toast; My List, like and dislike differ only
        // in url.
        if (sheet.getContext() == null) return;
        if (sheet.media == null && sheet.serie == null) {
            Toast.makeText(sheet.getContext(), R.string.flik_not_loaded_yet, Toast.LENGTH_SHORT).show();
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) sheet.getActivity();
        // Handler kind 0 serves a loaded movie and 2 a series, and the same kind fills both
        // listener slots of the request.
        int handlerKind = sheet.media != null ? 0 : 2;
        MediaDetailsRequest request = new MediaDetailsRequest(sheet, url, new ErrorResponseHandler(activity, handlerKind),
                new ErrorResponseHandler(activity, handlerKind), 0);
        RequestQueueProvider.getInstance(sheet.getContext()).add(request);
    }
}
