/*
 * Handles a checked change by kind, casting owner to the type that kind needs. Kind 1 stores the
 * box state as the string true or false under PrefKeys.wifiOnlyKey, then sends DownloadServiceExo
 * a set-requirements command. Other kinds do nothing.
 */
package unnamed;

import android.content.Intent;
import android.widget.CompoundButton;

import androidx.media3.exoplayer.offline.DownloadService;
import androidx.media3.exoplayer.scheduler.Requirements;

import com.renlera.frag.DownloadFragmentInApp;
import com.renlera.services.DownloadServiceExo;

/**
 * Kind 1: the Wi-Fi-only box of DownloadFragmentInApp. The choice is saved, handed to the in-app
 * download service as its network requirement (unmetered or any network), and announced.
 */
public final class CheckedChangeAction implements CompoundButton.OnCheckedChangeListener {
    public final Object owner;
    public final int kind;

    public CheckedChangeAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 1: {
                // For kind 1 the owner must be a DownloadFragmentInApp, or the cast throws
                // ClassCastException.
                DownloadFragmentInApp fragment = (DownloadFragmentInApp) owner;
                AppUtils.putPrefString(fragment.getContext(), PrefKeys.wifiOnlyKey, String.valueOf(isChecked));
                // Checked gives NETWORK_UNMETERED; unchecked gives NETWORK, so downloads may then
                // run on any connection.
                Requirements requirements = new Requirements(isChecked
                        ? Requirements.NETWORK_UNMETERED : Requirements.NETWORK);
                // The final false sends the command without asking for the service to start in the
                // foreground.
                DownloadService.sendSetRequirements(fragment.getContext(), DownloadServiceExo.class, requirements, false);
                return;
            }
            default:
                return;
        }
    }
}
