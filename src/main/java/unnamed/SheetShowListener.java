/*
 * Show listener for a bottom-sheet dialog. Once the dialog is on screen, it finds the Material
 * bottom-sheet container and sets it fully expanded. Skipping the collapsed state means that
 * dragging the sheet down dismisses it rather than stopping half-way.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Opens a filter sheet fully expanded (actor sheet; kind 1 option sheet; kind 2 quality sheet).
 */
public final class SheetShowListener implements DialogInterface.OnShowListener {
    public final Object sheet;
    public final BottomSheetDialog dialog;
    public final int kind;

    public SheetShowListener(BottomSheetDialog dialog) {
        this(null, dialog, 0);
    }

    public SheetShowListener(Object sheet, BottomSheetDialog dialog, int kind) {
        this.sheet = sheet;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface d) {
        // Looked up in onShow, when the dialog's views are in place. If the lookup returns null,
        // the sheet keeps its default state.
        View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
