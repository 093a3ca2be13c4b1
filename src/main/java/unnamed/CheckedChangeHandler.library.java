/*
 * Relays a chip's checked change when mode is 0 to two listeners held on the chip: the group
 * listener reached through o, then the listener in n. Every other mode ignores the change. The
 * constructor takes the target first and the mode second.
 */
package unnamed;

/*
 * Library-internal kinds of CheckedChangeHandler moved out of the build: Material Components
 * (Chip's internal checked-change relay to its ChipGroup/MaterialCheckable group); nothing in the
 * app constructs them.
 */

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class CheckedChangeHandler {
    public final int mode;
    public final Object target;

    public CheckedChangeHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0:
                // In mode 0 the target must be a Chip, or the cast throws ClassCastException.
                Chip chip = (Chip) this.target;
                ga1 internalListener = chip.o;
                // A null o skips the group step entirely, and the listener in n still runs.
                if (internalListener != null) {
                    // The group is updated before the chip's own listener at n is called.
                    ro group = (ro) ((bt0) internalListener).b;
                    // Checked calls a, unchecked calls e with the group's c. d runs only when that
                    // call returns true.
                    boolean changed = isChecked ? group.a(chip) : group.e(chip, group.c);
                    if (changed) {
                        group.d();
                    }
                }
                // Without a listener in n, the change ends after the group step; both breaks leave
                // the switch the same way.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.n;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                    break;
                }
                break;
            default:
                break;
        }
    }
}
