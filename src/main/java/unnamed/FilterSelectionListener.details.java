package unnamed;

import android.graphics.Rect;

import com.renlera.frag.MediaDetailsBottomSheet;

/**
 * Listener shared by several screens, by kind. Kind 22: the details sheet's similar row tells it
 * a D-pad key moved within the row, and the sheet scrolls the row into view.
 */
public final class FilterSelectionListener {
    public final Object owner;
    public final int kind;

    public FilterSelectionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void onKeyScrolled(int position) {
        switch (kind) {
            case 22: {
                MediaDetailsBottomSheet sheet = (MediaDetailsBottomSheet) owner;
                if (sheet.scrollView == null || sheet.similarSection == null) return;
                Rect rect = new Rect();
                sheet.similarSection.getDrawingRect(rect);
                sheet.scrollView.offsetDescendantRectToMyCoords(sheet.similarSection, rect);
                sheet.scrollView.smoothScrollTo(0, rect.top);
                break;
            }
            default:
                break;
        }
    }
}
