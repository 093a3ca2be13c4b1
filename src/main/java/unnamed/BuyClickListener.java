/*
 * Dismisses the dialog, then shows a new BuyDownloadsBottomSheet through the host activity's
 * fragment manager under the tag buy_downloads.
 */
package unnamed;

import android.content.DialogInterface;

import com.renlera.frag.BuyDownloadsBottomSheet;
import com.renlera.frag.DownloadTypeBottomSheet;

/**
 * "Buy" button of the download-type sheet's error dialog (out of external downloads): opens the
 * sheet that sells more downloads. Kind 0 is the dialog that offers only Buy, kind 1 the one that
 * offers Subscribe as well; both open the same sheet.
 */
public final class BuyClickListener implements DialogInterface.OnClickListener {
    public final DownloadTypeBottomSheet sheet;
    public final int kind;

    public BuyClickListener(DownloadTypeBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The sheet may already be detached when the button fires. With no activity, the dialog is
        // still dismissed but no purchase sheet opens.
        if (sheet.getActivity() != null) {
            new BuyDownloadsBottomSheet().show(sheet.getActivity().getSupportFragmentManager(), "buy_downloads");
        }
    }
}
