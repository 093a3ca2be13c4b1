/*
 * Sends an IME action from a text field to the screen that owns it, chosen by kind. Only kind 1
 * acts; every other kind returns false, so the field keeps its default behavior.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renlera.frag.RegisterationFrag;

/**
 * IME action listener; kind 1 is RegisterationFrag's password field.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object host;

    public EditorActionHandler(Object host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.kind) {
            // Done (or Enter on a hardware keyboard) submits the registration form.
            case 1:
                // IME_NULL is the id sent for the Enter key, so both it and Done submit.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    ((RegisterationFrag) this.host).attemptRegistration();
                    // Returning true marks the action handled, so the keyboard does not run its
                    // own action as well.
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
