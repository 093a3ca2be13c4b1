// Library-internal kinds of DismissListener moved out of the build: Material (the exposed-dropdown
// end icon's dismiss listener); nothing in the app constructs them.
package unnamed;

import android.widget.AutoCompleteTextView;

/**
 * Dismiss listener of an AutoCompleteTextView dropdown that reports the dismissal to its
 * PasswordToggleDelegate owner. The only constructor here always sets kind to 0.
 */
public final class DismissListener implements AutoCompleteTextView.OnDismissListener {
    public final PasswordToggleDelegate owner;
    public final int kind;

    public DismissListener(final PasswordToggleDelegate owner) {
        this.owner = owner;
        this.kind = 0;
    }

    @Override
    public final void onDismiss() {
        final PasswordToggleDelegate owner = this.owner;
        // The dismissal flag and time are recorded before the dropdown is marked as not shown.
        owner.dismissed = true;
        // This is wall-clock time, so any comparison against lastDismissTime must also use
        // System.currentTimeMillis.
        owner.lastDismissTime = System.currentTimeMillis();
        owner.setDropdownShown(false);
    }
}
