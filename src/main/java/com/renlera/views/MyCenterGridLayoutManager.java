/*
 * Grid manager whose programmatic smooth scrolls go through a CarouselSmoothScroller built with
 * argument 1. Its layout pass drops IndexOutOfBoundsException the same way its parent does.
 */
package com.renlera.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.AppUtils;
import unnamed.CarouselSmoothScroller;

public class MyCenterGridLayoutManager extends MyGridLayoutManager {
    /**
     * Used when the manager is declared in XML; the arguments go unchanged to the grid base.
     */
    public MyCenterGridLayoutManager(Context context, @Nullable AttributeSet attrs, int i, int defStyleRes) {
        super(context, attrs, i, defStyleRes);
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made on each call, because RecyclerView runs one scroller at a time
        // and a started scroller is tied to one target.
        LinearSmoothScroller smoothScroller = new CarouselSmoothScroller(recyclerView.getContext(), 1);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public final void onLayoutChildren(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        // MyGridLayoutManager.onLayoutChildren already catches the same exception, so this catch repeats that
        // guard.
        try {
            // If the parent catch handles the exception, this catch never runs.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Prevent crash from inconsistent RV data state
            String[] mmm = AppUtils.strings;
        }
    }
}
