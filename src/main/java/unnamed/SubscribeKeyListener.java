/*
 * Dialog key listener that handles only the back key. It maps the visible step to the one before
 * it, checking from the latest step down to the first.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.renlera.frag.SubscribeFragment;

/**
 * Back key of the subscribe sheet: goes one step back (phone number to plans, plans to payment
 * method, payment method to start). On the first step the key is left to the dialog.
 */
public final class SubscribeKeyListener implements DialogInterface.OnKeyListener {
    public final SubscribeFragment fragment;

    public SubscribeKeyListener(SubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false;
        SubscribeFragment f = fragment;
        // phoneNumberStep is null until the step views exist, and then the key goes to the dialog.
        // The other three step views are expected to be set whenever this one is.
        if (f.phoneNumberStep == null) return false;
        View from;
        View to;
        // The checks run from the latest step down, so the first visible step found is the one
        // moved back from.
        if (f.phoneNumberStep.getVisibility() == View.VISIBLE) {
            from = f.phoneNumberStep;
            to = f.choosePackageStep;
        } else if (f.choosePackageStep.getVisibility() == View.VISIBLE) {
            from = f.choosePackageStep;
            to = f.payMethodStep;
        } else if (f.payMethodStep.getVisibility() == View.VISIBLE) {
            from = f.payMethodStep;
            to = f.startStep;
        } else {
            // When the start step or no step is visible, returning false leaves back to the
            // dialog.
            return false;
        }
        // Both the down and the up event are consumed; the step changes once, on up.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            from.setVisibility(View.GONE);
            to.setVisibility(View.VISIBLE);
        }
        // Returning true for both down and up keeps the dialog from also acting on the key.
        return true;
    }
}
