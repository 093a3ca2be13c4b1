/*
 * Linear layout manager that answers E0 with a CenterSmoothScroller aimed at the requested
 * position. It fixes G0 to false and wraps i0, so an IndexOutOfBoundsException from the superclass
 * goes to Crashlytics instead of propagating. The no-argument constructor goes through
 * MyLinearLayoutManager's vertical constructor.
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

public class MyCenterLinearLayoutManager extends MyLinearLayoutManager {

    public MyCenterLinearLayoutManager() {}

    @Override
    public void E0(RecyclerView recyclerView, a1_2 state, int position) {
        // Passes 1 as the second scroller argument, where the grid variant passes 0; E0 stays
        // non-final here so subclasses may replace it.
        x_2 centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext(), 1);
        centerSmoothScroller.a = position;
        F0(centerSmoothScroller);
    }

    @Override
    public final boolean G0() {
        return false;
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

    public MyCenterLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
