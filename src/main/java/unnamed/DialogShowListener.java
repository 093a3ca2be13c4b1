/*
 * Expands a bottom sheet dialog when it is shown by finding its design_bottom_sheet view and
 * updating that view's BottomSheetBehavior. Kinds 0 and 1 take the same path: both turn on
 * skip-collapsed and then expand, so neither stops at the collapsed height when dragged down. Any
 * other kind does nothing, and a missing sheet view is skipped without error.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Show listener of a bottom sheet dialog. Kind 1 (details sheet) opens the sheet fully expanded.
 * Kind 0 (GridMediaListBottomSheet): the shown sheet opens expanded and skips its collapsed
 * state when dragged down.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final Object owner;
    public final Dialog dialog;
    public final int kind;

    public DialogShowListener(Object owner, Dialog dialog, int kind) {
        this.owner = owner;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
            case 1: {
                FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setSkipCollapsed(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
            }
            default:
                break;
        }
    }
}
