/*
 * Scroll listener that moves the filter fragment's gradient overlay up by the results grid's total
 * scroll offset.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.renlera.frag.FilterFragment;

/**
 * Kind 1: scrolls the filter screen's gradient overlay together with the results grid.
 */
public final class ResultsScrollListener extends RecyclerView.OnScrollListener {
    public final FilterFragment fragment;
    public final int kind;

    public ResultsScrollListener(FilterFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment.gradientOverlay != null) {
            // The absolute offset is used rather than summed dy values, so 120px of scrolling
            // always places the overlay at -120, even if events were missed.
            fragment.gradientOverlay.setTranslationY(-recyclerView.computeVerticalScrollOffset());
        }
    }
}
