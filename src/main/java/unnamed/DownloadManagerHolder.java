/*
 * Mirrors the DownloadManager's state in memory. The constructor registers TrackerListener and
 * then loads the stored index, so later changes keep both maps current and refresh every
 * registered host. Start, remove and clear are sent to the download service as commands, while
 * setWifiOnly and setPaused act on the manager directly. getDownloadRequest answers from the
 * downloads map alone.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadCursor;
import androidx.media3.exoplayer.offline.DownloadIndex;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.media3.exoplayer.scheduler.Requirements;
import androidx.media3.datasource.DataSource;

import com.renlera.services.DownloadServiceExo;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps track of the in-app downloads of DownloadRegistry's DownloadManager. downloads maps a
 * download id to its latest Download (every state), activeDownloads only those still queued,
 * downloading or restarting. Hosts in listeners hear of every change: a Refreshable is refreshed,
 * and a DownloadsChangeListener also hears when clearAll removed everything.
 */
public final class DownloadManagerHolder {
    public final Context context;
    public final DataSource.Factory dataSourceFactory;
    public final DownloadManager downloadManager;
    public final DownloadIndex downloadIndex;
    /**
     * Copy-on-write, so hosts can be added or removed while notifyListeners or clearAll are
     * looping over the set.
     */
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public final HashMap downloads = new HashMap();
    public final HashMap activeDownloads = new HashMap();

    public DownloadManagerHolder(Context context, DataSource.Factory dataSourceFactory, DownloadManager downloadManager) {
        // The application context is kept, so the holder does not keep an activity alive.
        this.context = context.getApplicationContext();
        this.dataSourceFactory = dataSourceFactory;
        this.downloadManager = downloadManager;
        this.downloadIndex = downloadManager.getDownloadIndex();
        // Registered before the stored downloads are loaded. From then on every change goes
        // through put, and every removal goes through the removal callback.
        downloadManager.addListener(new TrackerListener());
        loadDownloads();
    }

    /**
     * The request of a download that exists and has not failed, else null (then the item is
     * streamed).
     */
    public final DownloadRequest getDownloadRequest(String id) {
        Download download = (Download) downloads.get(id);
        // A missing id or a failed download gives null. Any other state, including queued, stopped
        // or removing, still returns the request.
        if (download == null || download.state == Download.STATE_FAILED) {
            return null;
        }
        return download.request;
    }

    /**
     * Queues a progressive download of the item's uri under its media id. The request data is the
     * item's DownloadInfo (a movie, kind 1), with the title in the slot the notification shows.
     */
    public final void startDownload(MediaItem item, String title) {
        // The title goes into the mediaSlug slot, which DownloadNotificationListener reads as the
        // notification title.
        DownloadInfo info = new DownloadInfo(1, item.mediaId, title, "", "");
        // The item must have a local configuration with a uri. Its media id becomes the download
        // id that getDownloadRequest and removeDownload look up.
        DownloadRequest request = new DownloadRequest.Builder(item.mediaId, item.localConfiguration.uri)
                .setData(info.toBytes()).build();
        DownloadService.sendAddDownload(context, DownloadServiceExo.class, request, false);
    }

    /**
     * Asks the download service to remove the download of info's media id with its data.
     */
    public final void removeDownload(MediaItem item, DownloadInfo info) {
        // Only info's mediaId is used; the item is not read.
        DownloadService.sendRemoveDownload(context, DownloadServiceExo.class, info.mediaId, false);
    }

    /**
     * Saves the Wi-Fi-only setting and lets in-app downloads run on any network (false) or only
     * on an unmetered one (true).
     */
    public final void setWifiOnly(boolean wifiOnly) {
        // Stored as the text "true" or "false" under PrefKeys.wifiOnlyKey.
        AppUtils.putPrefString(context, PrefKeys.wifiOnlyKey, String.valueOf(wifiOnly));
        // NETWORK_UNMETERED limits downloads to unmetered networks, while NETWORK allows any
        // connected network.
        downloadManager.setRequirements(new Requirements(wifiOnly ? Requirements.NETWORK_UNMETERED : Requirements.NETWORK));
    }

    public final void setPaused(boolean paused) {
        if (paused) {
            downloadManager.pauseDownloads();
        } else {
            downloadManager.resumeDownloads();
        }
    }

    /**
     * Asks the download service to remove every in-app download with its cached data.
     */
    public final void clearAll() {
        DownloadService.sendRemoveAllDownloads(context, DownloadServiceExo.class, false);
        // Both maps are emptied at once, before the service has removed anything, so the hosts
        // refreshed below already see an empty list. The later removal callbacks then remove ids
        // that are already gone.
        downloads.clear();
        activeDownloads.clear();
        // DownloadsChangeListener hosts hear of the removal first; then every Refreshable is
        // refreshed.
        for (Object listener : listeners) {
            if (listener instanceof DownloadsChangeListener) {
                ((DownloadsChangeListener) listener).onInAppDownloadsRemoved();
            }
        }
        notifyListeners();
    }

    public final void loadDownloads() {
        try {
            DownloadCursor cursor = downloadIndex.getDownloads();
            try {
                while (cursor.moveToNext()) {
                    put(cursor.getDownload());
                }
            } finally {
                // The cursor is closed even if reading a download throws.
                cursor.close();
            }
        } catch (IOException e) {
            // On a read failure the maps keep whatever was put before the error.
            AppUtils.logError("Failed to query downloads", e);
        }
    }

    public final void put(Download download) {
        downloads.put(download.request.id, download);
        // Only these three states count as active. Completed, failed, stopped and removing
        // downloads stay in downloads only.
        if (download.state == Download.STATE_QUEUED || download.state == Download.STATE_DOWNLOADING
                || download.state == Download.STATE_RESTARTING) {
            activeDownloads.put(download.request.id, download);
        } else {
            activeDownloads.remove(download.request.id);
        }
    }

    public final void notifyListeners() {
        for (Object listener : listeners) {
            if (listener instanceof Refreshable) {
                ((Refreshable) listener).refresh();
            }
        }
    }

    public final class TrackerListener implements DownloadManager.Listener {
        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
            // Every change, whatever its state, updates both maps before the hosts are refreshed.
            put(download);
            notifyListeners();
        }

        @Override
        public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
            // A removed download leaves both maps, so getDownloadRequest gives null for it
            // afterwards.
            downloads.remove(download.request.id);
            activeDownloads.remove(download.request.id);
            notifyListeners();
        }
    }
}
