package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renlera.frag.DownloadTypeBottomSheet;

/**
 * Cards of the download-type sheet. Kind 0 (in-app) closes the sheet, and the details screen
 * then starts the in-app download when the sheet is dismissed. Kind 1 (external) asks the server
 * for the file links, after the storage permission where Android still needs it.
 */
public final class DownloadTypeClickListener implements View.OnClickListener {
    public final DownloadTypeBottomSheet sheet;
    public final int kind;

    public DownloadTypeClickListener(DownloadTypeBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                sheet.dismiss();
                return;
            case 1: {
                // Below Android 10 the public Downloads folder needs the storage permission; the
                // download starts from onRequestPermissionsResult once it is granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                        sheet.requireContext(), AppUtils.permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    sheet.requestPermissions(AppUtils.permissions, 1934833);
                    return;
                }
                sheet.enqueueDownload();
                return;
            }
            default:
                return;
        }
    }
}
