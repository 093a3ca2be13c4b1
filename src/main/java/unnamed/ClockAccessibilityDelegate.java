/*
 * Accessibility delegate for a time picker's clock face that sets a spoken description of either
 * the hour or the minute, chosen by the mode given at construction and read from the shared
 * TimeSelection.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.renlera.R;

public final class ClockAccessibilityDelegate extends ActionLabelDelegate {
    public final TimeSelection picker;
    public final int mode;

    public ClockAccessibilityDelegate(Context context, TimeSelection timeSelection, int i) {
        // Mode 1 gets the minute selection label; every other mode gets the hour selection label.
        super(context, i == 1 ? R.string.material_minute_selection : R.string.material_hour_selection);
        this.mode = i;
        this.picker = timeSelection;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoWrapper info) {
        switch (this.mode) {
            case 0: {
                TimeSelection timeSelection = this.picker;
                super.onInitializeAccessibilityNodeInfo(view, info);
                // Format 1 uses the 24-hour suffix string, otherwise the plain hour suffix; either
                // is filled with getDisplayHour as text.
                info.setDescription(view.getResources().getString(timeSelection.format == 1 ? R.string.material_hour_24h_suffix : R.string.material_hour_suffix, new Object[]{String.valueOf(timeSelection.getDisplayHour())}));
                break;
            }
            // Every mode other than 0 describes the minute value.
            default: {
                TimeSelection timeSelection = this.picker;
                super.onInitializeAccessibilityNodeInfo(view, info);
                info.setDescription(view.getResources().getString(R.string.material_minute_suffix, new Object[]{String.valueOf(timeSelection.minute)}));
            }
        }
    }
}
