/*
 * Turns the buttons of the external downloads screen into actions on the downloads table and the
 * bound service. Each instance holds the fragment and a kind, and onClick switches on the kind;
 * statuses 2 and 3 mark paused or failed rows, 4 and 5 running or queued ones. Starting rewrites
 * rows, then starts the service directly or through DownloadServiceHelper. Pausing only works
 * while the service is bound, and deleting everything first goes through a confirmation dialog.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.renlera.App;
import com.renlera.frag.ExternalDownloadsFragment_3;
import com.renlera.services.MyDownloaderService;

/**
 * The action bar of ExternalDownloadsFragment_3. Kind 0 asks before deleting all downloads (the
 * deleting is DialogClickHandler kind 4), 1 starts all paused or failed downloads again, 2 pauses
 * every download that is queued or running, 3 toggles the WiFi-only box.
 */
public final class DownloadsActionListener implements View.OnClickListener {
    public final int kind;
    public final ExternalDownloadsFragment_3 fragment;

    public DownloadsActionListener(ExternalDownloadsFragment_3 fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.getActivity()).setTitle("Delete All")
                        .setMessage("Do you want to delete all External-Storage downloads?");
                // The handler gets this listener so it can reach the fragment once the user
                // confirms.
                dialog.setPositiveButton("Delete All", new DialogClickHandler(this, 4));
                // A null listener means Cancel only closes the dialog.
                dialog.setNeutralButton("Cancel", null);
                dialog.show();
                return;
            }
            case 1: {
                // Paused and failed rows are queued again in the table; the service loads every
                // queued row when it starts or is told to start.
                ExternalDownloadsDb db = ExternalDownloadsDb.getInstance(fragment.getContext());
                for (DownloadItem item : db.getAllDownloads()) {
                    if (item.status == 2 || item.status == 3) {
                        // Both statuses are rewritten to 5: a row with status 3 becomes 5, so
                        // failed rows are retried the same way as paused ones.
                        db.updateStatus(5, item.getUniqueId());
                    }
                }
                MyDownloaderService service = fragment.downloaderService;
                if (service != null) {
                    service.startDownloads();
                } else {
                    // Example: with the WiFi-only setting on and the app on mobile data,
                    // waitForWifi is true and the helper gets false as its second argument; in
                    // every other case it gets true.
                    boolean waitForWifi = AppUtils.isWifiOnlyEnabled(fragment.getContext())
                            && ((App) fragment.getActivity().getApplication()).isMobileData();
                    DownloadServiceHelper.startDownloaderServiceIfPending(fragment.getContext(), !waitForWifi, App.inForeground);
                }
                // Rebuilt after the table changes so the list shows the new statuses.
                fragment.rebuildList();
                Toast.makeText(fragment.getContext(), "Started", Toast.LENGTH_SHORT).show();
                return;
            }
            case 2: {
                // An id in sharedItems is marked paused when the service reports it removed.
                MyDownloaderService service = fragment.downloaderService;
                // With no bound service nothing is paused and no toast appears.
                if (service == null) {
                    return;
                }
                for (DownloadItem item : ExternalDownloadsDb.getInstance(fragment.getContext()).getAllDownloads()) {
                    if (item.status == 4 || item.status == 5) {
                        // The contains check keeps one entry per id, even when the button is
                        // pressed again before the service answers.
                        if (!ExternalDownloadsFragment_3.sharedItems.contains(item.getUniqueId())) {
                            ExternalDownloadsFragment_3.sharedItems.add(item.getUniqueId());
                        }
                        // Only the service is asked here; the row keeps its status until the
                        // removal is reported back.
                        service.cancelDownload(item);
                    }
                }
                Toast.makeText(fragment.getContext(), "Will Pause Shortly", Toast.LENGTH_SHORT).show();
                return;
            }
            default:
                // Kind 3 and any unknown kind land here and toggle the switch as if it had been
                // tapped.
                fragment.networkSwitch.toggle();
                return;
        }
    }
}
