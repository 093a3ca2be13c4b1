// Stand-in for the carousel library's class of the same name (the library is not served to this
// build). Only the members this app calls, written from its callers: a plain RecyclerView with a
// linear layout, which keeps the carousel settings and tells the listeners about scroll states.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolls freely with a LinearLayoutManager, without snapping each item to the centre as the
 * library does.
 */
public class DiscreteScrollView extends RecyclerView {

    public interface ScrollStateChangeListener<T extends RecyclerView.ViewHolder> {
        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                      @Nullable T currentHolder, @Nullable T newCurrent);
    }

    private final List<ScrollStateChangeListener> scrollStateChangeListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private int itemTransitionTimeMillis;
    private boolean slideOnFling;
    private int slideOnFlingThreshold;

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Unlike the library, listeners never get onScroll. Start and end fire only on
                // dragging and idle, and not at all without a bound holder.
                ViewHolder holder = findViewHolderForAdapterPosition(getCurrentItem());
                if (holder == null) return;
                for (ScrollStateChangeListener listener : scrollStateChangeListeners) {
                    if (newState == SCROLL_STATE_DRAGGING) listener.onScrollStart(holder, getCurrentItem());
                    else if (newState == SCROLL_STATE_IDLE) listener.onScrollEnd(holder, getCurrentItem());
                }
            }
        });
    }

    public void setOrientation(DSVOrientation orientation) {
        setLayoutManager(new LinearLayoutManager(getContext(),
                orientation == DSVOrientation.HORIZONTAL ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
    }

    public void addScrollStateChangeListener(@NonNull ScrollStateChangeListener<?> listener) {
        scrollStateChangeListeners.add(listener);
    }

    /**
     * These setters only store values. Unlike the library, nothing here transforms items, times
     * transitions or slides on fling.
     */
    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.itemTransformer = transformer;
    }

    public void setItemTransitionTimeMillis(int millis) {
        this.itemTransitionTimeMillis = millis;
    }

    public void setSlideOnFling(boolean result) {
        this.slideOnFling = result;
    }

    public void setSlideOnFlingThreshold(int threshold) {
        this.slideOnFlingThreshold = threshold;
    }

    /** Position of the first fully shown item, or 0. */
    public int getCurrentItem() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) manager).findFirstCompletelyVisibleItemPosition();
            if (position == NO_POSITION) position = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
            return Math.max(position, 0);
        }
        return 0;
    }
}
