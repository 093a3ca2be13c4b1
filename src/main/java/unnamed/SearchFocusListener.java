/*
 * Focus listener that asks the input method to show the keyboard when the view gains focus; losing
 * focus does nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Kind 0: shows the keyboard when the actor search field gains focus.
 */
public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final Object host;
    public final int kind;

    public SearchFocusListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // SHOW_IMPLICIT is a request the system may decline, so the keyboard can still
                // stay hidden.
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
