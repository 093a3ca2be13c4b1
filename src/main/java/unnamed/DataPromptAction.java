/*
 * Handles the two buttons of a dialog by kind. Kind 0 stores false under
 * EXTERNAL_DOWNLOADS_SWITCH, sends two local broadcasts saying the Wi-Fi box should be cleared and
 * the network requirements changed, asks DownloadServiceHelper to start any pending downloads,
 * then closes the dialog. Kind 1 only closes it.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Buttons of the "Use Data?" prompt before external downloads. Kind 0 ("Use Data") lifts the
 * Wi-Fi-only rule and starts pending downloads; kind 1 ("Wait for WiFi") leaves them waiting.
 */
public final class DataPromptAction implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public DataPromptAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // The preference is written before the broadcasts, so receivers that read it find
                // the new value.
                AppUtils.putPrefString(activity, PrefKeys.EXTERNAL_DOWNLOADS_SWITCH, String.valueOf(false));
                LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
                broadcasts.sendBroadcast(new Intent("ACTION_UNCHECK_REQUIRE_WIFI"));
                broadcasts.sendBroadcast(new Intent("ACTION_ON_NETWORK_REQUIREMENTS_SETTINGS_CHANGED"));
                DownloadServiceHelper.startDownloaderServiceIfPending(activity, true, true);
                dialog.dismiss();
                return;
            }
            case 1:
                dialog.dismiss();
                return;
            default:
                // Any other kind leaves the dialog open.
                return;
        }
    }
}
