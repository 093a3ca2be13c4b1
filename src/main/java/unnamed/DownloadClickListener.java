/*
 * Handles taps on the in-app download screen, choosing the action from the mode fixed at
 * construction. Pause and resume reach the download service as a stop reason, while delete-all,
 * and resume when Wi-Fi only is checked but there is no Wi-Fi, first ask through a dialog. Each
 * branch returns at once.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.exoplayer.offline.DownloadService;

import com.renlera.frag.DownloadFragmentInApp;
import com.renlera.services.DownloadServiceExo;

/**
 * Mode picks the action. 0 opens WhatsApp support, 1 toggles Wi-Fi only, 2 pauses, 3 resumes, and any other
 * value asks before deleting all downloads.
 */
public final class DownloadClickListener implements View.OnClickListener {
   public final int mode;
   public final DownloadFragmentInApp fragment;

   public DownloadClickListener(DownloadFragmentInApp f, int mode) {
      this.mode = mode;
      this.fragment = f;
   }

   @Override
   public final void onClick(View view) {
      final int mode = this.mode;
        final DownloadFragmentInApp fragmentInApp = this.fragment;
        switch (mode) {
            case 0: {
                AppUtils.contactSupport((AppCompatActivity) fragmentInApp.getActivity(), null);
                return;
            }
            case 1: {
                fragmentInApp.wifiOnlyCheckBox.toggle();
                return;
            }
            case 2: {
                // A null download id applies stop reason 1 to every download, and false starts the
                // service without foreground mode.
                DownloadService.sendSetStopReason(DownloadRegistry.getDownloadNotifier(fragmentInApp.getContext()).context, DownloadServiceExo.class, null, 1, false);
                Toast.makeText(fragmentInApp.getContext(), "Paused", Toast.LENGTH_SHORT).show();
                return;
            }
            case 3: {
                // If WiFi Only is selected and there is no WiFi then show Alert
                if (fragmentInApp.wifiOnlyCheckBox.isChecked() && !AppUtils.isOnWifi(fragmentInApp.getContext())) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(fragmentInApp.getActivity())
                            .setTitle("Use Data?")
                            .setMessage("Do you want to start Downloading using Data?");
                    // Each dialog listener gets this listener and a choice code, 1 for using data
                    // and 0 for waiting; the service is not told anything in this branch before a
                    // button is picked.
                    dialog.setPositiveButton("Use Data", new DownloadDialogListener(this, 1));
                    dialog.setNegativeButton("Wait for WiFi", new DownloadDialogListener(this, 0));
                    dialog.show();
                    return;
                }
                // Stop reason 0 clears the stop on every download, so they may run again.
                DownloadService.sendSetStopReason(DownloadRegistry.getDownloadNotifier(fragmentInApp.getContext()).context, DownloadServiceExo.class, null, 0, false);
                Toast.makeText(fragmentInApp.getContext(), "Resumed", Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                AlertDialog.Builder dialog = new AlertDialog.Builder(fragmentInApp.getActivity()).setTitle("Delete All")
                        .setMessage("Do you want to delete all In-App downloads?\n\nNote: To delete one download, Long-tap it and then select 'Delete' option.");
                // Nothing is deleted here; the positive button's handler gets this listener and
                // code 2, and Cancel gets its own listener with the same code.
                dialog.setPositiveButton("Delete All", new DialogClickHandler(this, 2));
                dialog.setNeutralButton("Cancel", new DialogButtonListener(2));
                dialog.show();
                return;
            }
        }
   }
}
