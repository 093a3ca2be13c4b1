/*
 * Holds the quality sheet so that the quality rows can report back to it.
 */
package unnamed;

import com.renlera.frag.QualityFilterBottomSheet;

/**
 * Owner the quality rows report to (see MultiClickListener kind 11).
 */
public final class FilterCallback2 {
    public final QualityFilterBottomSheet sheet;

    public FilterCallback2(QualityFilterBottomSheet sheet) {
        this.sheet = sheet;
    }
}
