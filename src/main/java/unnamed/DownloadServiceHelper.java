/*
 * Starts the download service when the local database holds unfinished downloads, and asks the
 * service to stop through a local broadcast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renlera.services.MyDownloaderService;

public abstract class DownloadServiceHelper {

    private static final String TAG = ">>>" + DownloadServiceHelper.class.getSimpleName();




    public static void startDownloaderServiceIfPending(Context context, boolean pendingDownloads, boolean startedFromForeground) {
        // From Android O on, the service is started only when the caller is in the foreground;
        // earlier versions need only pendingDownloads true.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.O || startedFromForeground) && pendingDownloads) {
            final ExternalDownloadsDb db = ExternalDownloadsDb.getInstance(context);
            // Counts rows whose status is DOWNLOADING, FAILED, QUEUED or DEFAULT; with zero such
            // rows nothing is started.
            int pending = (int) DatabaseUtils.queryNumEntries(db.database, "direct_downloads_table_2",
                    "(status=? OR status=? OR status=? OR status=?)",
                    new String[]{"DOWNLOADING", "FAILED", "QUEUED", "DEFAULT"});
            if (pending >= 1) {
                final Intent serviceIntent = new Intent(context, MyDownloaderService.class);
                serviceIntent.putExtra("EXTRA_STARTED_FROM_FOREGROUND", startedFromForeground);
                serviceIntent.putExtra("EXTRA_STARTED_THE_RIGHT_WAY", true);

                // On O and later a background start needs startForegroundService, after which the
                // service must call startForeground promptly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(context, serviceIntent);
                } else {
                    context.startService(serviceIntent);
                }
            }
        }
    }

    public static void stopDownloaderService(Context context) {
        // LocalBroadcastManager delivers only inside this app's process, to receivers registered
        // for exactly this action string.
        final Intent killIntent = new Intent("ACTION_KILL_SERIVE");
        LocalBroadcastManager.getInstance(context).sendBroadcast(killIntent);
    }
}
