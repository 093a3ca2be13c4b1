/*
 * Runs when the dialog is shown, when the sheet view with Material's design_bottom_sheet id can be
 * found, and moves that view's BottomSheetBehavior to the expanded state. Kinds 0 to 3 share one
 * path and keep the collapsed state reachable by dragging down. Kind 4 also skips that state. Any
 * other kind does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Merged show listener of bottom sheet dialogs; each sheet opens fully expanded, so its buttons
 * are not hidden below the fold. Kind 0 BuyDownloadsBottomSheet, kind 1 DownloadTypeBottomSheet,
 * kind 2 FailedPlaybackBottomSheet, kind 3 the grid sheet, kind 4 the subscribe sheet (which
 * also skips the collapsed state).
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
            case 1:
            case 2:
            case 3: {
                FrameLayout sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                // If the dialog has no such view, the state is left alone and nothing fails.
                if (sheet != null) {
                    BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                return;
            }
            case 4: {
                FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                    // Skip-collapsed is set before the sheet expands, so a later drag down does
                    // not stop at the collapsed height.
                    behavior.setSkipCollapsed(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                return;
            }
            default:
                return;
        }
    }
}
