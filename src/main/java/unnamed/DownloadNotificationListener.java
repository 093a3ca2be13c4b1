/*
 * Listens to the DownloadManager and turns the two final states into notifications built by the
 * Media3 helper. Each notification is titled with the mediaSlug of the download's DownloadInfo;
 * other state changes are ignored.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

import androidx.media3.common.util.NotificationUtil;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;

import com.renlera.R;

/**
 * Posts one notification when an in-app download finishes or fails. Each gets its own id, so
 * several finished downloads stay listed side by side.
 */
public final class DownloadNotificationListener implements DownloadManager.Listener {
    public final Context context;
    public final DownloadNotificationHelper helper;
    /**
     * Each posted notification takes the current value, and the counter then grows by one, so ids
     * start at 2 and differ between posts from this listener.
     */
    public int nextNotificationId = 2;

    public DownloadNotificationListener(Context context, DownloadNotificationHelper helper) {
        this.context = context.getApplicationContext();
        this.helper = helper;
    }

    @Override
    public final void onDownloadChanged(DownloadManager manager, Download download, Exception finalException) {
        Notification notification;
        // For downloads queued by DownloadManagerHolder.startDownload this slot holds the title.
        // Data that is not JSON gives an empty title.
        String title = DownloadInfo.fromDownload(download).mediaSlug;
        if (download.state == Download.STATE_COMPLETED) {
            // Completed and failed notifications use the same icon and no content intent.
            notification = helper.buildDownloadCompletedNotification(context, R.drawable.ic_download_done_dl, null, title);
        } else if (download.state == Download.STATE_FAILED) {
            notification = helper.buildDownloadFailedNotification(context, R.drawable.ic_download_done_dl, null, title);
        } else {
            // Queued, downloading, stopped, removing and restarting states post nothing.
            return;
        }
        NotificationUtil.setNotification(context, nextNotificationId++, notification);
    }
}
