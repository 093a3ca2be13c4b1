package unnamed;

import android.widget.AutoCompleteTextView;

public final class DismissListener implements AutoCompleteTextView.OnDismissListener {
    public final PasswordToggleDelegate owner;

    public DismissListener(final PasswordToggleDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        final PasswordToggleDelegate owner = this.owner;
        // The dismissal flag and time are recorded before the dropdown is marked as not shown.
        owner.dismissed = true;
        owner.lastDismissTime = System.currentTimeMillis();
        owner.setDropdownShown(false);
    }
}
