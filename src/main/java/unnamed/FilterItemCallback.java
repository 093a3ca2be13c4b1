/*
 * Connects the filter screen's chips to the fragment. Clearing replaces filterState with a new
 * FilterState and refreshes the results; any other type goes to showFilterOptions with that type.
 * Kind 18 and every other kind behave the same.
 */
package unnamed;

import com.renlera.App;
import com.renlera.frag.FilterFragment;

/**
 * Filter chip taps on the filter screen (kind 18): the clear chip (type 1) resets every filter,
 * any other chip opens the sheet for its type.
 */
public final class FilterItemCallback implements FilterCallback {
    public final FilterFragment fragment;
    public final int kind;

    public FilterItemCallback(FilterFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onFilterSelected(int filterType) {
        switch (kind) {
            case 18:
            default:
                if (filterType == 1) {
                    // On TV focus returns to the first chip once the list is rebuilt.
                    if (App.isTv) {
                        // Set before the reset so the flag is in place when the list is rebuilt;
                        // off TV it is left as it was.
                        fragment.pendingFilterType = 1;
                    }
                    // A new object instead of edits to the old one, so no earlier selection
                    // survives the clear.
                    fragment.filterState = new FilterState();
                    fragment.refreshFilterResults();
                    return;
                }
                fragment.showFilterOptions(filterType);
        }
    }
}
