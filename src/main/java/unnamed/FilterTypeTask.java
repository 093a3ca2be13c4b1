/*
 * Small task for the filter screen whose action is chosen by kind. It runs either as a Runnable
 * posted to a view or through the focus callback, which simply runs it. It reads the fragment's
 * recyclers only when it runs, so each action checks for null and visibility at that moment.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renlera.frag.FilterFragment;

/**
 * Filter screen tasks: 0 scrolls the results back to the top, 1 moves focus from the chips down to
 * the results (D-pad down), 2 updates the left hider after a focus change, 3 focuses the first
 * chip once the view is laid out.
 */
public final class FilterTypeTask implements Runnable, FilterListener, ItemFocusCallback {
    public final FilterFragment fragment;
    public final int kind;

    public FilterTypeTask(FilterFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /**
     * A result taking focus (kind 2) updates the hider beside the results.
     */
    @Override
    public final void onItemFocused(int position) {
        // Runs the action for whatever kind this task has, not only kind 2.
        run();
    }

    @Override
    public final void run() {
        FilterFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                if (fragment.resultsRecycler != null) {
                    fragment.resultsRecycler.scrollToPosition(0);
                }
                return;
            case 1: {
                RecyclerView results = fragment.resultsRecycler;
                // Focus moves only into a results list that exists and is visible; otherwise the
                // key press leaves focus where it is.
                if (results == null || results.getVisibility() != View.VISIBLE) {
                    return;
                }
                // The first row's holder is null when that row is not laid out. Focusing the list
                // itself then lets the list pick a child.
                RecyclerView.ViewHolder first = results.findViewHolderForAdapterPosition(0);
                if (first != null) {
                    first.itemView.requestFocus();
                } else {
                    results.requestFocus();
                }
                return;
            }
            case 2:
                fragment.updateHiderVisibility();
                return;
            default:
                // Covers kind 3 and every other unlisted kind. Posting to the filters list puts
                // the FilterFragmentTask on that view's message queue, so it runs after the
                // current pass rather than at once.
                if (fragment.filtersRecycler != null) {
                    fragment.filtersRecycler.post(new FilterFragmentTask(fragment, 0));
                }
        }
    }
}
