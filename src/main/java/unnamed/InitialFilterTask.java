/*
 * Opens the filter fragment's options sheet for the filter type given at creation, whatever its
 * kind. As a Runnable it can be posted to run later instead of at once.
 */
package unnamed;

import com.renlera.frag.FilterFragment;

/**
 * Opens the sheet of the filter type the screen was started with (kind 0).
 */
public final class InitialFilterTask implements Runnable {
    public final FilterFragment fragment;
    public final int filterType;
    public final int kind;

    public InitialFilterTask(FilterFragment fragment, int filterType, int kind) {
        this.fragment = fragment;
        this.filterType = filterType;
        this.kind = kind;
    }

    @Override
    public final void run() {
        fragment.showFilterOptions(filterType);
    }
}
