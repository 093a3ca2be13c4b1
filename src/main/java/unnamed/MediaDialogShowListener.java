/*
 * Each time its dialog is shown, opens the item-list bottom sheet in a fixed state.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renlera.frag.MediaItemListDialogFragment;

/**
 * Show listener of the player's item list sheet: opens the sheet in the given bottom sheet state
 * (3 expanded, 6 half expanded).
 */
public final class MediaDialogShowListener implements DialogInterface.OnShowListener {
    public final MediaItemListDialogFragment fragment;
    public final BottomSheetDialog dialog;
    public final int state;

    public MediaDialogShowListener(MediaItemListDialogFragment fragment, BottomSheetDialog dialog, int state) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.state = state;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The lookup uses Material's own sheet container id. When it returns null, the sheet keeps
        // whatever state it had.
        FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // state is passed on unchecked, so it must be one of the BottomSheetBehavior state
            // constants.
            BottomSheetBehavior.from(bottomSheet).setState(state);
        }
    }
}
