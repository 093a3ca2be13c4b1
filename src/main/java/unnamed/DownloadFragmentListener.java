package unnamed;

import android.os.Handler;

import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.scheduler.Requirements;

import com.renlera.frag.DownloadFragmentInApp;

/**
 * Forwards Media3 download events to a download fragment. A change is recorded and passed to the
 * fragment at once. A removal triggers a reload of the download list, throttled through the
 * fragment's main handler so that reloads come at most once per second. The other callbacks do
 * nothing.
 */
public final class DownloadFragmentListener implements DownloadManager.Listener {
    public final DownloadFragmentInApp fragment;

    public DownloadFragmentListener(DownloadFragmentInApp downloadFragmentInApp) {
        this.fragment = downloadFragmentInApp;
    }

    @Override
    public final void onDownloadChanged(DownloadManager downloadManager, Download download, Exception exc) {
        DownloadInfo.record(download);
        DownloadFragmentInApp.onDownloadChanged(this.fragment, download);
    }

    @Override
    public final void onDownloadRemoved(DownloadManager downloadManager, Download download) {
        DownloadFragmentInApp downloadFragmentInApp = this.fragment;
        Handler handler = downloadFragmentInApp.mainHandler;
        long currentTimeMillis = System.currentTimeMillis();
        // A delayed reload that is still pending is removed first, so at most one stays queued
        // however many removals arrive.
        MultiActionRunnable multiActionRunnable = downloadFragmentInApp.pendingRefresh;
        if (multiActionRunnable != null) {
            handler.removeCallbacks(multiActionRunnable);
        }
        long j = currentTimeMillis - downloadFragmentInApp.lastUpdateTime;
        // For example, a removal 400 ms after the last reload gives j = 400, so a
        // MultiActionRunnable built with code 10 is posted to run 600 ms later.
        if (j < 1000) {
            downloadFragmentInApp.pendingRefresh = new MultiActionRunnable(downloadFragmentInApp, 10);
            handler.postDelayed(downloadFragmentInApp.pendingRefresh, 1000 - j);
        } else {
            // A second or more has passed, so the reload runs now and the timestamp moves forward.
            // The delayed path above does not set lastUpdateTime here.
            downloadFragmentInApp.reloadDownloads();
            downloadFragmentInApp.lastUpdateTime = currentTimeMillis;
        }
    }

    @Override
    public final void onDownloadsPausedChanged(DownloadManager downloadManager, boolean z) {
    }

    @Override
    public final void onIdle(DownloadManager downloadManager) {
    }

    @Override
    public final void onInitialized(DownloadManager downloadManager) {
    }

    @Override
    public final void onRequirementsStateChanged(DownloadManager downloadManager, Requirements requirements, int reason) {
    }

    @Override
    public final void onWaitingForRequirementsChanged(DownloadManager downloadManager, boolean z) {
    }
}
