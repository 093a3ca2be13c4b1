/*
 * Grid layout manager base that turns off predictive item animations. It ends a layout pass
 * quietly when the adapter data and the RecyclerView's view state disagree and an
 * IndexOutOfBoundsException is thrown.
 */
package com.renlera.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.GridLayoutManager;

import unnamed.AppUtils;

/**
 * Base grid manager. Subclasses inherit the disabled predictive animations and the guarded layout.
 */
public class MyGridLayoutManager extends GridLayoutManager {
    public MyGridLayoutManager(Context context, @Nullable AttributeSet attrs, int i, int defStyleRes) {
        super(context, attrs, i, defStyleRes);
    }

    /**
     * Builds a vertical, non-reversed grid with spanCount columns, without a Context.
     */
    public MyGridLayoutManager(int spanCount) {
        super(null, spanCount);
    }


    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With false, RecyclerView skips the predictive pre-layout pass and runs simple change
        // animations instead.
        return false;
    }

    @Override
    public void onLayoutChildren(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        // When the exception is caught, this layout pass ends early and the list stays as it was
        // until the next layout.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Prevent crash from inconsistent RV data state
            String[] mmm = AppUtils.strings;
        }
    }

}
