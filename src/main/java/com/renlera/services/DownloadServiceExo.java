package com.renlera.services;

import android.app.Notification;

import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.media3.exoplayer.scheduler.PlatformScheduler;
import androidx.media3.exoplayer.scheduler.Scheduler;

import com.renlera.R;

import java.util.List;

import unnamed.DownloadNotificationListener;
import unnamed.DownloadRegistry;

/**
 * Downloads run without a foreground progress notification. Per-download notifications come from
 * the listener added in getDownloadManager.
 */
public class DownloadServiceExo extends DownloadService {
    public static final int defaultFlag = 0;
    public DownloadServiceExo() {
        // With FOREGROUND_NOTIFICATION_ID_NONE, DownloadService does not run in the foreground, so
        // getForegroundNotification is not expected to be called.
        super(
                DownloadService.FOREGROUND_NOTIFICATION_ID_NONE,
                1000L, // progress update interval in ms
                "download_channel", // the notification channel ID
                R.string.exo_download_notification_channel_name, // name of the channel
                defaultFlag // no channel description
        );
    }

    @Override
    public final DownloadManager getDownloadManager() {
        // Get the singleton DownloadManager instance from the registry
        DownloadManager downloadManager = DownloadRegistry.getDownloadManager(this);

        // Get the singleton NotificationHelper instance, creating it on first use
        DownloadNotificationHelper helper;
        // Locking on the registry class stops two concurrent callers from each creating their own
        // helper.
        synchronized (DownloadRegistry.class) {
            if (DownloadRegistry.downloadNotificationHelper == null) {
                DownloadRegistry.downloadNotificationHelper = new DownloadNotificationHelper(this, "download_channel");
            }
            helper = DownloadRegistry.downloadNotificationHelper;
        }

        // Add custom download listener
        downloadManager.addListener(new DownloadNotificationListener(this, helper));

        return downloadManager;
    }

    @Override
    public final Scheduler getScheduler() {
        // PlatformScheduler uses job ID 1. Another job scheduled with the same ID in this app
        // would replace it.
        return new PlatformScheduler(this, 1);
    }

    @Override
    public final Notification getForegroundNotification(
            List<Download> downloads, int notMetRequirements) {
        // Do not display a progress notification
        throw new UnsupportedOperationException("DownloadServiceExo does not use a foreground progress notification.");
    }

    /**
     * stopSelf(startId) only stops the service if startId is the most recent start request.
     */
    @Override
    public final void onTimeout(int startId, int onTheLimit) {
        // Immediately stop the service with the provided startId
        stopSelf(startId);
    }
}
