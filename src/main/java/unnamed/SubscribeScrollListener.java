/*
 * Scroll-state listener for the subscribe carousel. It only writes the fragment's autoScroll flag,
 * which SubscribeTask reads before each automatic slide.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.frag.SubscribeFragment;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Carousel scroll states of the subscribe sheet: the automatic slide stops while the user drags
 * and starts again once the carousel settles.
 */
public final class SubscribeScrollListener implements DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder> {
    public final SubscribeFragment fragment;

    public SubscribeScrollListener(SubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStart(@NonNull RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
        // Cleared as soon as a scroll starts, so timed runs skip while the carousel is moving.
        fragment.autoScroll = false;
    }

    @Override
    public void onScrollEnd(@NonNull RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
        // Set again once the carousel settles on an item, so the next timed run slides.
        fragment.autoScroll = true;
    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition,
                         @Nullable RecyclerView.ViewHolder currentHolder, @Nullable RecyclerView.ViewHolder newCurrent) {
    }
}
