/*
 * Closes the quality sheet after passing the outcome to its listener. Kind 1 gathers the value of
 * every option marked selected. Kind 0, and any other kind, reports an empty list, which clears
 * the quality filter.
 */
package unnamed;

import android.view.View;

import com.renlera.frag.QualityFilterBottomSheet;

import java.util.ArrayList;

/**
 * Buttons of the quality sheet: 0 clears the quality filter, 1 applies the ticked qualities. Both
 * close the sheet.
 */
public final class FilterButtonListener implements View.OnClickListener {
    public final QualityFilterBottomSheet sheet;
    public final int kind;

    public FilterButtonListener(QualityFilterBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ArrayList selected = new ArrayList();
        if (kind == 1) {
            for (Object o : sheet.qualityOptions) {
                QualityOption option = (QualityOption) o;
                if (option.selected) {
                    selected.add(option.value);
                }
            }
        }
        // The sheet is dismissed even when no listener is set, and the choice is then dropped.
        if (sheet.filterListener != null) {
            sheet.filterListener.onQualitiesSelected(selected);
        }
        sheet.dismiss();
    }
}
