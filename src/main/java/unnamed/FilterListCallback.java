/*
 * Handles chip taps above the search results of SearchingFragment_2. Kind 3 and every other kind
 * share one path, and host is cast to SearchingFragment_2, so it must be one. The clear chip
 * resets the adapter's filters and stays on the search screen. Any other chip hands over to
 * HomeActivity's filter screen.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.activity.HomeActivity;
import com.renlera.frag.SearchingFragment_2;

/**
 * Filter chip taps above the search screen (kind 3). The adapter is passed in a one-element array
 * because it is built after this callback. The clear chip (type 1) puts a fresh filter state on the
 * adapter and scrolls the chips back to the start; any other chip opens the filter screen of the
 * home activity on that filter type.
 */
public final class FilterListCallback implements FilterCallback {
    public final Object host;
    public final FilterState state;
    public final RecyclerView recyclerView;
    public final LinearLayoutManager layoutManager;
    /**
     * Read at tap time, so the adapter stored by then is used; a null slot skips the reset.
     */
    public final FilterAdapter[] adapters;
    public final int kind;

    public FilterListCallback(Object host, FilterState state, RecyclerView recyclerView,
                              LinearLayoutManager layoutManager, FilterAdapter[] adapters, int kind) {
        this.host = host;
        this.state = state;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.adapters = adapters;
        this.kind = kind;
    }

    @Override
    public final void onFilterSelected(int filterType) {
        switch (kind) {
            case 3:
            default: {
                SearchingFragment_2 fragment = (SearchingFragment_2) host;
                if (filterType == 1) {
                    if (adapters[0] != null) adapters[0].setFilterState(new FilterState());
                    // Scrolls the chip row back to the first chip with no offset, even when the
                    // adapter is still null.
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    return;
                }
                // With any other host activity the tap is ignored.
                if (fragment.getActivity() instanceof HomeActivity) {
                    ((HomeActivity) fragment.getActivity()).showFilterFragment(filterType);
                }
                break;
            }
        }
    }
}
