/*
 * Both kinds cast owner to App, so the receiver must be built with the application object. Kind 0
 * reads the state before changing it so the handler sees both old and new values. Kind 1 needs a
 * uniqueId extra and a database instance; without either, a download event is dropped.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renlera.App;

/**
 * App's receivers. Kind 0: the connectivity receiver (before API 24) that keeps App.networkState
 * (1 none, 2 mobile, 3 Wi-Fi) and isConnected current and calls App.handleNetworkStateChange.
 * Kind 1: the local download-events receiver; ACTION_CLEAR_APP_DATA runs the corrupted-data
 * check, and MyDownloaderService's events are written to the external downloads table (it is
 * registered first, so screens reading the table see the new state).
 */
public final class AppEventReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public AppEventReceiver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0: {
                App app = (App) owner;
                // Read before any update, so a Wi-Fi loss reaches the handler as 3 to 1.
                int oldState = app.networkState;
                // Without a ConnectivityManager the network info is null, so the app is recorded
                // as offline with state 1.
                NetworkInfo networkInfo = app.connectivityManager != null
                        ? app.connectivityManager.getActiveNetworkInfo() : null;
                if (networkInfo != null && networkInfo.isConnected()) {
                    app.isConnected = true;
                    // Any connected type other than mobile counts as Wi-Fi (3).
                    app.networkState = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
                } else {
                    app.isConnected = false;
                    app.networkState = 1;
                }
                App.handleNetworkStateChange(app, oldState, app.networkState);
                break;
            }
            case 1: {
                App app = (App) owner;
                String action = intent.getAction();
                // Clearing data ends the handling here and needs no uniqueId extra.
                if ("ACTION_CLEAR_APP_DATA".equals(action)) {
                    app.clearCorruptedAppData();
                    break;
                }
                String uniqueId = intent.getStringExtra("uniqueId");
                ExternalDownloadsDb db = ExternalDownloadsDb.getInstance(app);
                if (uniqueId == null || db == null) {
                    break;
                }
                // A removed download keeps its stored state: a stopped transfer stays DOWNLOADING
                // and is resumed on the next load; the downloads screen marks paused ones.
                if ("ACTION_DOWNLOAD_PROGRESS".equals(action) || "ACTION_DOWNLOAD_COMPLETE".equals(action)) {
                    // Completion stores status 1 and progress stores 4. Both then write progress,
                    // bytes done and total bytes, each 0 when its extra is missing.
                    db.updateStatus("ACTION_DOWNLOAD_COMPLETE".equals(action) ? 1 : 4, uniqueId);
                    db.updateProgress(intent.getIntExtra("progress", 0), uniqueId,
                            intent.getLongExtra("bytesDownloaded", 0L), intent.getLongExtra("totalBytes", 0L));
                } else if ("ACTION_DOWNLOAD_FAILED".equals(action)) {
                    db.updateStatus(2, uniqueId);
                } else if ("ACTION_DOWNLOAD_QUEUED".equals(action)) {
                    db.updateStatus(5, uniqueId);
                }
                // Any other action that carries a uniqueId falls through here without a database
                // write.
                break;
            }
        }
    }
}
