/*
 * Handles a tap on the in-app data prompt. The listener reaches the fragment through its owner. On
 * kind 1 it unchecks the Wi-Fi-only box, clears the download service's stop reasons, shows a toast
 * and closes the dialog; any other kind only closes it.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.media3.exoplayer.offline.DownloadService;

import com.renlera.frag.DownloadFragmentInApp;
import com.renlera.services.DownloadServiceExo;

/**
 * Buttons of the in-app "Use Data?" prompt shown by Resume. Kind 1 ("Use Data") clears the stop
 * reason of every download so they run on mobile data; kind 0 ("Wait for WiFi") only closes.
 */
public final class DownloadDialogListener implements DialogInterface.OnClickListener {
    public final DownloadClickListener owner;
    public final int kind;

    public DownloadDialogListener(DownloadClickListener owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DownloadFragmentInApp fragment = owner.fragment;
        switch (kind) {
            case 1:
                fragment.wifiOnlyCheckBox.setChecked(false);
                // A null id applies the stop reason to every download, and 0 means no stop reason,
                // so downloads held by a reason are free to start again.
                DownloadService.sendSetStopReason(fragment.getContext(), DownloadServiceExo.class, null, 0, false);
                Toast.makeText(fragment.getContext(), "Resumed", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
