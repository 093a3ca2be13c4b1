/*
 * Handles popup-menu clicks on download rows, choosing behaviour from the holder's type. Type 5
 * treats primary as a Media3 Download and secondary as the in-app downloads fragment, while every
 * other value treats primary as a DownloadItem and secondary as ExternalDownloadsFragment_3. Play
 * either opens media details or starts WatchingMediaActivity with a queue built from downloads
 * that share a slug. Delete and missing-file cases show confirmation dialogs whose listeners
 * receive this holder, and retry, stop, pause and resume go to a download service. The casts
 * require primary and secondary to match type, or a ClassCastException is thrown.
 */
package unnamed;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadCursor;
import androidx.media3.exoplayer.offline.DownloadIndex;
import androidx.media3.exoplayer.offline.DownloadService;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.renlera.R;
import com.renlera.activity.WatchingMediaActivity;
import com.renlera.frag.DownloadFragmentInApp;
import com.renlera.frag.ExternalDownloadsFragment_3;
import com.renlera.frag.MediaDetailsBottomSheet;
import com.renlera.services.DownloadServiceExo;
import com.renlera.services.MyDownloaderService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Created per row with its data, and registered as the popup's click listener so it can act on
 * that row when an item is chosen.
 */
public class GenericHolder implements PopupMenu.OnMenuItemClickListener {
    /**
     * Only 5 has its own branch; any other value falls through to the external-downloads branch.
     */
    public int type;
    /**
     * The branch chosen by type casts these: a Download or DownloadItem in primary, and the owning
     * fragment in secondary.
     */
    public Object primary, secondary;

    /**
     * The argument order is primary, secondary, type, and the boolean is not stored.
     */
    public GenericHolder(Object primary, Object secondary, int m, boolean flag) {
        this.type = m;
        this.primary = primary;
        this.secondary = secondary;

    }

    /**
     * The argument order differs from the other constructor: type comes first, then secondary,
     * then primary.
     */
    public GenericHolder (int type, Object secondary, Object primary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (this.type) {
            case 5: {
                Download download = (Download) this.primary;
                Fragment fragment = (DownloadFragmentInApp) this.secondary;
                int itemId = item.getItemId();
                if (itemId == R.id.action_play) {
                    DownloadInfo info = DownloadInfo.fromDownload(download);
                    String mediaId = info.mediaSlug;
                    // Type 1 plays as a single item. Anything else gathers every download sharing
                    // the series slug.
                    if (info.kind != 1) {
                        // Collects every download that belongs to the same media
                        ArrayList episodes = new ArrayList<>();
                        // The index is read fresh on each click, so the episode list reflects the
                        // registry's current downloads.
                        DownloadIndex downloadIndex = DownloadRegistry.getDownloadManager(fragment.getContext()).getDownloadIndex();
                        try {
                            DownloadCursor downloads = downloadIndex.getDownloads();
                            // An empty cursor skips moveToFirst and leaves episodes empty, so
                            // playback goes straight to the series details.
                            if (downloads.getCount() >= 1) {
                                downloads.moveToFirst();
                                do {
                                    Download entry = downloads.getDownload();
                                    // A null mediaSlug makes equals throw a NullPointerException,
                                    // which the catch below absorbs, leaving only the episodes
                                    // gathered so far.
                                    if (mediaId.equals(DownloadInfo.fromDownload(entry).mediaSlug)) {
                                        episodes.add(entry);
                                    }
                                } while (downloads.moveToNext());
                                downloads.close();
                            }
                        } catch (IOException | NullPointerException e) {
                            // After a failure, execution still continues to the completeness check
                            // with whatever episodes were collected.
                            String[] launchArgs = AppUtils.COLOURS;
                        }
                        for (Object entry : episodes) {
                            // State 3 is Media3's completed state. The first episode in any other
                            // state shows the warning and returns early, so the details screen
                            // then opens only through the dialog's Play action.
                            if (((Download) entry).state != 3) {
                                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.getActivity()).setTitle("Incomplete...")
                                        .setMessage("Some episodes for this serie have NOT finished to download.\n\nThese incomplete episodes will need data to play.");
                                builder.setPositiveButton("Play", new DialogClickAction(0, fragment, info));
                                builder.setNeutralButton("Cancel", null);
                                builder.show();
                                return true;
                            }
                        }
                        AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
                        int defaultIndex = MediaDetailsBottomSheet.defaultIndex;
                        // The series path passes 2 here, while the single-item path below passes
                        // 1. Both ask the details screen to auto-tap play.
                        AppUtils.openMediaDetails(activity, 2, mediaId, null, "ACTION_AUTO_TAP_PLAY");
                        return true;
                    }
                    AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
                    int defaultIndex = MediaDetailsBottomSheet.defaultIndex;
                    AppUtils.openMediaDetails(activity, 1, mediaId, null, "ACTION_AUTO_TAP_PLAY");
                } else if (itemId == R.id.action_delete) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.getContext()).setTitle("Delete Download")
                            .setMessage("Are you sure you want to delete this download?");
                    // Deletion happens only if the user confirms, through the handler that
                    // receives this holder and code 0.
                    builder.setPositiveButton("Delete", new DialogClickHandler(this, 0));
                    builder.setNegativeButton("Cancel", null);
                    builder.show();
                } else if (itemId == R.id.action_retry) {
                    String id = download.request.id;
                    // A stop reason of 0 clears the stop, letting the download service restart it.
                    // Retry and resume send the same call.
                    DownloadService.sendSetStopReason(fragment.getContext(), DownloadServiceExo.class, id, 0, false);
                } else if (itemId == R.id.action_stop) {
                    String id = download.request.id;
                    // A nonzero stop reason of 1 halts the download without removing it, and a
                    // later resume clears it again.
                    DownloadService.sendSetStopReason(fragment.getContext(), DownloadServiceExo.class, id, 1, false);
                } else if (itemId == R.id.action_resume) {
                    String id = download.request.id;
                    DownloadService.sendSetStopReason(fragment.getContext(), DownloadServiceExo.class, id, 0, false);
                }
                // Every item id, recognised or not, reports the click as handled.
                return true;
            }
            default: {
                DownloadItem download = (DownloadItem) this.primary;
                ExternalDownloadsFragment_3 fragment = (ExternalDownloadsFragment_3) this.secondary;
                int itemId = item.getItemId();
                if (itemId == R.id.action_play) {
                    // A missing file skips playback and instead offers to remove the stale entry.
                    if (new File(download.getLocalPath(fragment.getContext())).exists()) {
                        ArrayList pendingPauseIds = ExternalDownloadsFragment_3.sharedItems;
                        String seriesName = download.slug;
                        int mediaType = download.type;
                        download.getLocalPath(fragment.getContext());
                        if (new File(download.getLocalPath(fragment.getContext())).exists()) {
                            ArrayList mediaItems = new ArrayList<>();
                            int startIndex = 0;
                            // When saved downloads share the slug, all of them are queued in the
                            // order returned, and startIndex is the clicked item's position,
                            // matched by unique id. For example, clicking the third of five gives
                            // startIndex 2. If no id matches, playback starts at 0.
                            if (!ExternalDownloadsDb.getInstance(fragment.getContext()).getDownloadsBySlug(seriesName).isEmpty()) {
                                ArrayList episodes = ExternalDownloadsDb.getInstance(fragment.getContext()).getDownloadsBySlug(seriesName);
                                for (int index = 0; index < episodes.size(); index++) {
                                    mediaItems.add(fragment.buildMediaItem((DownloadItem) episodes.get(index), true));
                                    if (download.getUniqueId().equals(((DownloadItem) episodes.get(index)).getUniqueId())) {
                                        startIndex = index;
                                    }
                                }
                            } else {
                                // With no slug matches, only the clicked item is queued, and its
                                // flag is true unless the media type is 1.
                                mediaItems.add(fragment.buildMediaItem(download, mediaType != 1));
                            }
                            Intent intent = new Intent(fragment.getContext(), WatchingMediaActivity.class);
                            intent.putExtra("EXTRA_MEDIA_TYPE", mediaType);
                            intent.putExtra("EXTRA_STARTED_THE_RIGHT_WAY_4", true);
                            intent.putExtra("EXTRA_IS_DD", true);
                            intent.putExtra("EXTRA_START_INDEX", startIndex);
                            intent.putExtra("prefer_extension_decoders", true);
                            // The queue travels in a separate Intent held in the static
                            // pendingStartIntent, not in the launch intent's extras. It must be
                            // set before startActivity.
                            Intent mediaIntent = new Intent();
                            MediaItemIntentHelper.addToIntent(mediaItems, mediaIntent);
                            WatchingMediaActivity.pendingStartIntent = mediaIntent;
                            fragment.getContext().startActivity(intent);
                        } else {
                            download.getLocalPath(fragment.getContext());
                            Toast.makeText(fragment.getContext(), "No File To Play", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.getContext()).setTitle("File Error");
                        builder.setCancelable(true);
                        MaterialAlertDialogBuilder messageBuilder = builder.setMessage("The downloaded file might have been deleted.\n\nDo you want to remove this item from the list of downloaded items?");
                        // Code 0 tells the shared listener to remove the missing item, while
                        // delete below uses code 1.
                        messageBuilder.setPositiveButton("Remove", new ExternalDownloadDialogListener(this, 0));
                        messageBuilder.setNegativeButton("Cancel", null);
                        messageBuilder.show();
                    }
                } else if (itemId == R.id.action_delete) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.getContext()).setTitle("Delete Download")
                            .setMessage("Are you sure you want to delete this download?");
                    builder.setPositiveButton("Delete", new ExternalDownloadDialogListener(this, 1));
                    builder.setNegativeButton("Cancel", null);
                    builder.show();
                } else if (itemId == R.id.action_retry) {
                    // Retry and resume need the fragment's downloader service; when it is null the
                    // click does nothing.
                    MyDownloaderService service = fragment.downloaderService;
                    if (service != null) {
                        service.enqueue(download);
                    }
                } else if (itemId == R.id.action_pause) {
                    if (fragment.downloaderService != null) {
                        Toast.makeText(fragment.getContext(), "Will Pause Shortly", Toast.LENGTH_SHORT).show();
                        // The id goes into the shared static list before cancelDownload runs, so
                        // anything reading that list during cancellation already sees it.
                        ExternalDownloadsFragment_3.sharedItems.add(download.getUniqueId());
                        fragment.downloaderService.cancelDownload(download);
                    }
                } else if (itemId == R.id.action_resume) {
                    MyDownloaderService service = fragment.downloaderService;
                    if (service != null) {
                        service.enqueue(download);
                    }
                }
                // Like the type-5 branch, every item id counts as handled.
                return true;
            }
        }
    }

}
