/*
 * Linear layout manager base that turns off predictive item animations. A layout pass ends without
 * a crash if an IndexOutOfBoundsException shows that the adapter data and the laid-out views
 * disagree.
 */
package com.renlera.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import unnamed.AppUtils;

/**
 * Base linear manager. Subclasses inherit the disabled predictive animations and the guarded layout.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {
    public MyLinearLayoutManager(Context context, @Nullable AttributeSet attrs, int i, int defStyleRes) {
        super(context, attrs, i, defStyleRes);
    }

    public MyLinearLayoutManager(int orientation) {
        // The false argument keeps items in adapter order from the start edge. No Context is
        // passed.
        super(null, orientation, false);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // False makes RecyclerView skip the predictive pre-layout pass and use simple animations
        // for changes.
        return false;
    }

    @Override
    public void onLayoutChildren(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        // After a caught exception, the views stay as they were until the next layout request.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Prevent crash from inconsistent RV data state
            String[] mmm = AppUtils.strings;
        }
    }
}
