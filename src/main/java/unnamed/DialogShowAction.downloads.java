package unnamed;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Opens a bottom sheet fully when its dialog shows (kind 0 BuyDownloadsBottomSheet, kind 1
 * DownloadTypeBottomSheet), so its buttons are not hidden below the fold.
 */
public final class DialogShowAction implements DialogInterface.OnShowListener {
    public final BottomSheetDialog dialog;
    public final int kind;

    public DialogShowAction(BottomSheetDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
            case 1: {
                FrameLayout sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                if (sheet != null) {
                    BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                return;
            }
            default:
                return;
        }
    }
}
