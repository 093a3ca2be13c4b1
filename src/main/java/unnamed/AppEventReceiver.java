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
 * check, the download events need nothing from App.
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
                int oldState = app.networkState;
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
                if ("ACTION_CLEAR_APP_DATA".equals(intent.getAction())) {
                    app.clearCorruptedAppData();
                }
                break;
            }
        }
    }
}
