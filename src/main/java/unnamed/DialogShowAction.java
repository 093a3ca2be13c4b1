package unnamed;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Merged show listener of bottom sheet dialogs. Kind 2 (FailedPlaybackBottomSheet): the sheet
 * opens fully expanded.
 */
public final class DialogShowAction implements DialogInterface.OnShowListener {
    public final BottomSheetDialog dialog;
    public final int kind;

    public DialogShowAction(BottomSheetDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        switch (kind) {
            case 2: {
                FrameLayout sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                if (sheet != null) {
                    BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
            }
        }
    }
}
