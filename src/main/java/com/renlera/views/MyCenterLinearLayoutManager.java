package com.renlera.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.f;

import unnamed.AppUtils;
import unnamed.CarouselSmoothScroller;
import unnamed.a51;
import unnamed.gz1;

/**
 * Linear manager whose smooth scrolls use CarouselSmoothScroller built with argument 2.
 */
public class MyCenterLinearLayoutManager extends MyLinearLayoutManager {
    public MyCenterLinearLayoutManager(Context context, @Nullable AttributeSet attrs, int i, int defStyleRes) {
        super(context, attrs, i, defStyleRes);
    }

    public MyCenterLinearLayoutManager(int orientation) {
        super(orientation);
    }

    @Override
    public final void L0(RecyclerView recyclerView, gz1 state, int position) {
        // The target position must be set before M0 receives the scroller.
        a51 smoothScroller = new CarouselSmoothScroller(recyclerView.getContext(), 2);
        smoothScroller.a = position;
        M0(smoothScroller);
    }

    @Override
    public final void m0(@NonNull f recycler, @NonNull gz1 state) {
        // MyLinearLayoutManager.m0 already catches the same exception, so this catch repeats that
        // guard.
        try {
            super.m0(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Prevent crash from inconsistent RV data state
            String[] mmm = AppUtils.strings;
        }
    }
}
