/*
 * Kind 0 only dismisses. Every other kind first reports BUTTON_POSITIVE to the dialog's
 * selectionCallback, with the dialog's underlying Dialog, and then dismisses.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.renlera.frag.TrackSelectionDialog;

/** Buttons of the track selection dialog: kind 0 cancels, kind 1 applies the choices, both close it. */
public final class TrackDialogClickListener implements View.OnClickListener {
    public final TrackSelectionDialog dialog;
    public final int kind;

    public TrackDialogClickListener(TrackSelectionDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            default:
                // The callback runs before dismiss, so it sees the dialog and its choices while
                // the dialog is still shown.
                dialog.selectionCallback.onClick(dialog.getDialog(), DialogInterface.BUTTON_POSITIVE);
                dialog.dismiss();
                break;
        }
    }
}
