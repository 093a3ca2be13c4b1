/*
 * Maps an integer action code, fixed at construction, to how a clicked dialog is closed: each code
 * either dismisses the dialog, cancels it, or (code 11) makes no call on it. The button index
 * passed to onClick is never read, so the same code behaves identically on positive, negative or
 * neutral buttons.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    /**
     * Chosen at each call site, e.g. 0 dismisses while 7 and 8 cancel; it is the only value
     * onClick consults.
     */
    public final int action;

    public DialogButtonListener(int action) {
        this.action = action;
    }

    /**
     * cancel() also runs the dialog's cancel listener before closing, while dismiss() closes
     * without it, so moving a code between branches changes which listeners fire.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                dialog.cancel();
                return;
            case 3:
                dialog.dismiss();
                return;
            case 4:
                dialog.dismiss();
                return;
            case 5:
                dialog.dismiss();
                return;
            case 6:
                dialog.dismiss();
                return;
            case 7:
                dialog.cancel();
                return;
            case 8:
                dialog.cancel();
                return;
            case 9:
                dialog.cancel();
                return;
            case 10:
                dialog.cancel();
                return;
            // Code 11 makes no call on the dialog at all.
            case 11:
                return;
            case 12:
                dialog.dismiss();
                // This break ends the switch just as the neighbouring returns do.
                break;
            case 13:
                dialog.dismiss();
                return;
            case 14:
                dialog.cancel();
                return;
            case 15:
                dialog.cancel();
                return;
            case 16:
                dialog.cancel();
                return;
            case 17:
                dialog.dismiss();
                return;
            case 18:
                dialog.dismiss();
                return;
            case 19:
                dialog.cancel();
                return;
            case 20:
                dialog.cancel();
                return;
            case 21:
                dialog.cancel();
                return;
            case 22:
                dialog.cancel();
                return;
            case 23:
                dialog.cancel();
                return;
            case 24:
                dialog.cancel();
                return;
            case 25:
                dialog.cancel();
                return;
            case 26:
                dialog.cancel();
                return;
            case 27:
                dialog.cancel();
                return;
            case 28:
                dialog.cancel();
                return;
            // Any code not listed, including negatives and values above 28, cancels the dialog.
            default:
                dialog.cancel();
                return;
        }
    }
}
