/*
 * Shared callback object. onGenerated acts only for kind 20 and paints a feed screen from a
 * palette. onResponse does not check kind: it always casts firstArg to a DownloadTypeBottomSheet
 * and secondArg to a Context, then parses a server reply. On a success status it stores movie or
 * episode rows in ExternalDownloadsDb, starts the downloader service and dismisses the sheet. On a
 * failure status it shows an error dialog whose buttons depend on client_code.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.renlera.App;
import com.renlera.R;
import com.renlera.frag.DownloadTypeBottomSheet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves many callback interfaces. kind 20 is the feed's backdrop palette, kind 15 the
 * download-type sheet's external-links answer. firstArg and secondArg are cast per method, so a
 * wrong kind or argument type fails with ClassCastException only when the callback fires.
 */
public final class MultiTypeCallback implements androidx.palette.graphics.Palette.PaletteAsyncListener, Response.Listener<String> {
    // Selects which behaviour the shared callback methods run.
    public final int kind;
    /**
     * Read through a cast that depends on which callback runs.
     */
    public final Object secondArg;
    public final Object firstArg;

    public MultiTypeCallback(final int kind, final Object firstArg, final Object secondArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Kind 20: the palette of the featured backdrop (FeedFragment, the drawable): the backdrop is
     * shown and the screen's background takes the palette's dark muted colour.
     */
    @Override
    public void onGenerated(final androidx.palette.graphics.Palette palette) {
        // Any other kind, or a null palette, leaves the screen unchanged.
        if (this.kind != 20 || palette == null) {
            return;
        }
        final com.renlera.frag.FeedFragment fragment = (com.renlera.frag.FeedFragment) this.firstArg;
        // If the fragment is detached or the image view is gone, nothing is touched.
        if (fragment.getActivity() == null || fragment.previewImage == null) {
            return;
        }
        fragment.previewImage.setImageDrawable((android.graphics.drawable.Drawable) this.secondArg);
        // Black is used when the palette has no dark muted swatch.
        final int color = palette.getDarkMutedColor(android.graphics.Color.BLACK);
        if (fragment.bgColorView != null) {
            fragment.bgColorView.setBackgroundColor(color);
        }
    }

    @Override
    public void onResponse(final String response) {
        int added = 0;
        final DownloadTypeBottomSheet bottomSheet = (DownloadTypeBottomSheet) this.firstArg;
        final Context context = (Context) this.secondArg;
        // The reply may arrive after the sheet has been detached, and then nothing is shown.
        if (bottomSheet.getContext() == null || bottomSheet.getActivity() == null) {
            return;
        }
        // The progress bar replaces the cards while the reply is handled. Success dismisses the
        // sheet, and the catch block below restores the cards.
        bottomSheet.binding.progressBar.setVisibility(View.VISIBLE);
        bottomSheet.binding.layoutCardsContainer.setVisibility(View.GONE);
        try {
            final JSONObject jsonObject = new JSONObject(response);
            // Status 0 means success. Any other status requires client_code and message keys,
            // otherwise the catch block runs.
            if (jsonObject.getInt("status") == 0) {
                final String action = jsonObject.getString("action");
                if (action.equals("ACTION_DOWNLOAD_MOVIE")) {
                    final String url = jsonObject.getString("url");
                    // insertDownload results as used here: 2 means added, 1 means already present,
                    // and any other value is shown as an error. Movie rows pass 1 first, along
                    // with the pending movie's id and slug.
                    final int insertDownload = ExternalDownloadsDb.getInstance(context).insertDownload(1, DownloadTypeBottomSheet.pendingMovie.getMediaId(), DownloadTypeBottomSheet.pendingMovie.slug, url, bottomSheet.mediaImage, bottomSheet.mediaTitle, "0", "");
                    if (insertDownload == 2) {
                        Toast.makeText(bottomSheet.getContext(), "Movie Added to External-Storage Downloads", Toast.LENGTH_LONG).show();
                    } else if (insertDownload == 1) {
                        Toast.makeText(bottomSheet.getContext(), "Already in External-Storage Downloads", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(bottomSheet.getContext(), "Error eInvR; Contact us on Whatsapp for help", Toast.LENGTH_LONG).show();
                    }
                } else if (action.equals("ACTION_DOWNLOAD_SERIE")) {
                    final JSONArray jsonArray = jsonObject.getJSONArray("array_result");
                    // Episodes are inserted from last to first. One result of 2 is enough for the
                    // "added" toast, so an empty array shows the "already in downloads" toast.
                    for (int i = jsonArray.length() - 1; i >= 0; --i) {
                        final JSONObject episode = jsonArray.getJSONObject(i);
                        final String episodeUrl = episode.getString("url");
                        final String episodeId = episode.getString("id");
                        final String episodeTitle = episode.getString("title");
                        // Episode rows pass 3 first and use the key "episode_" plus the id, so id
                        // 42 becomes episode_42.
                        if (ExternalDownloadsDb.getInstance(context).insertDownload(3, "episode_" + episodeId, DownloadTypeBottomSheet.pendingSerie.slug, episodeUrl, bottomSheet.mediaImage, bottomSheet.mediaTitle, episodeTitle, episodeId) == 2) {
                            added = 1;
                        }
                    }
                    if (added != 0) {
                        Toast.makeText(bottomSheet.getContext(), "Episodes Added to External-Storage Downloads", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(bottomSheet.getContext(), "Serie Already in External-Storage Downloads", Toast.LENGTH_LONG).show();
                    }
                }
                // Runs for every success status, even one whose action matches neither name. In
                // that case nothing is stored, but the service is still started and the sheet is
                // dismissed.
                DownloadTypeBottomSheet.promptUseDataIfNeeded((AppCompatActivity) bottomSheet.getActivity());
                // True only when the wifi-only setting is on and the app reports mobile data. The
                // negation of this value is what gets passed on.
                final boolean useData = AppUtils.isWifiOnlyEnabled(bottomSheet.getContext()) && ((App) bottomSheet.getActivity().getApplication()).isMobileData();
                DownloadServiceHelper.startDownloaderServiceIfPending(bottomSheet.getContext(), !useData, App.inForeground);
                bottomSheet.dismiss();
            } else {
                final int clientCode = jsonObject.getInt("client_code");
                final String message = jsonObject.getString("message");
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(bottomSheet.getActivity());
                alertDialogBuilder.setTitle(R.string.error_title);
                alertDialogBuilder.setMessage(message);
                alertDialogBuilder.setNegativeButton("Close", new DialogButtonListener(3));
                // client_code 3 adds Buy with listener argument 0. Code 5 adds Buy with argument 1
                // plus a Subscribe button. Any other code shows only Close.
                if (clientCode == 3) {
                    alertDialogBuilder.setPositiveButton("Buy", new BuyClickListener(bottomSheet, 0));
                } else if (clientCode == 5) {
                    alertDialogBuilder.setPositiveButton("Buy", new BuyClickListener(bottomSheet, 1));
                    alertDialogBuilder.setNeutralButton("Subscribe", new DialogButtonListener(4));
                }
                alertDialogBuilder.show();
            }
        } catch (final JSONException ex) {
            // Missing keys or a non-JSON response end here: the content is shown again with an
            // error toast and the sheet is not dismissed.
            ex.toString();
            bottomSheet.binding.progressBar.setVisibility(View.GONE);
            bottomSheet.binding.layoutCardsContainer.setVisibility(View.VISIBLE);
            Toast.makeText(bottomSheet.getContext(), "Unexpected server response, please try again", Toast.LENGTH_LONG).show();
        }
    }

}
