package unnamed;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Kind 0 (GridMediaListBottomSheet): the shown sheet opens expanded and skips its collapsed
 * state when dragged down.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final Object fragment;
    public final BottomSheetDialog dialog;
    public final int kind;

    public DialogShowListener(Object fragment, BottomSheetDialog dialog, int kind) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface d) {
        FrameLayout sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null && kind == 0) {
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setSkipCollapsed(true);
        }
    }
}
