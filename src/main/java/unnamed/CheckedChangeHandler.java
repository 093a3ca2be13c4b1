package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.renlera.frag.ExternalDownloadsFragment_3;

import java.util.ArrayList;

/**
 * In mode 0 target must be a Chip, and in any other mode an ExternalDownloadsFragment_3. A wrong
 * type throws ClassCastException.
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final Object target;

    public CheckedChangeHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0:
                Chip chip = (Chip) this.target;
                ga1 internalListener = chip.o;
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
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.n;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                    break;
                }
                break;
            default:
                ExternalDownloadsFragment_3 fragment = (ExternalDownloadsFragment_3) this.target;
                ArrayList arrayList = ExternalDownloadsFragment_3.sharedItems;
                Context context = fragment.getContext();
                String[] strings = AppUtils.STRINGS;
                // Stores the switch as the text "true" or "false", then refreshes the downloader
                // service.
                AppUtils.putPrefString(context, PrefKeys.EXTERNAL_DOWNLOADS_SWITCH, String.valueOf(isChecked));
                fragment.downloaderService.refresh();
                break;
        }
    }
}
