package unnamed;

import android.content.DialogInterface;

import com.renlera.frag.BuyDownloadsBottomSheet;
import com.renlera.frag.DownloadTypeBottomSheet;

/**
 * "Buy" in the error dialog of DownloadTypeBottomSheet's download request (client code 3: kind 0,
 * client code 5: kind 1): opens the sheet that buys external downloads.
 */
public final class BuyClickListener implements DialogInterface.OnClickListener {
    public final DownloadTypeBottomSheet sheet;
    public final int kind;

    public BuyClickListener(DownloadTypeBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (sheet.isAdded()) {
            new BuyDownloadsBottomSheet().show(sheet.getParentFragmentManager(), "buy_downloads");
        }
    }
}
