/*
 * Grid layout manager that gets its false G0 and guarded i0 from MyGridLayoutManager and adds a
 * centering scroller for E0. It wraps i0 once more, so an IndexOutOfBoundsException raised below
 * is recorded to Crashlytics and never propagates.
 */
package com.renlera.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import k3.g_2;

import utils.CenterSmoothScroller;

import x3.a1_2;
import x3.x_2;

/** Mixture of MyCenterLinearLayoutManager and MyGridLayoutManager */
public class MyCenterGridLayoutManager extends MyGridLayoutManager {

    public MyCenterGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void E0(RecyclerView recyclerView, a1_2 state, int position) {
        // The second argument is 0 here, while the linear variant passes 1 to
        // CenterSmoothScroller.
        x_2 centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext(), 0);
        centerSmoothScroller.a = position;
        F0(centerSmoothScroller);
    }

    @Override
    public final void i0(g_2 recycler, a1_2 state) {
        try {
            super.i0(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Recorded instead of crashing during layout
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
