package com.renlera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.App;

import unnamed.CarouselSmoothScroller;
import unnamed.a51;
import unnamed.gz1;

/**
 * Linear manager that, on TV, moves the focused item to the start of the list when focus changes.
 */
public class MyLeftLinearLayoutManager extends MyLinearLayoutManager {
    public MyLeftLinearLayoutManager(Context context, @Nullable AttributeSet attrs, int i, int defStyleRes) {
        super(context, attrs, i, defStyleRes);
    }

    public MyLeftLinearLayoutManager(int orientation) {
        super(orientation);
    }

    @Override
    public final void L0(RecyclerView recyclerView, gz1 state, int position) {
        // Built with argument 3, unlike the centering variants.
        a51 smoothScroller = new CarouselSmoothScroller(recyclerView.getContext(), 3);
        smoothScroller.a = position;
        M0(smoothScroller);
    }

    @Override
    public final boolean o0(RecyclerView parent, @NonNull gz1 state, @NonNull View child, View focused) {
        // scroll the focused child to the start of a horizontal list
        if (App.isTv && this.p == 0) {
            // A child without an adapter position leaves the fields untouched and only the default
            // handling runs.
            int focusedPosition = RecyclerView.N(child);
            if (focusedPosition != RecyclerView.NO_POSITION) {
                x = focusedPosition;
                y = 0;
                if (z != null) {
                    z.a = -1;
                }
                // The fields above are set first so that y0() runs with the new values.
                y0();
            }
        }
        // Default focus handling still runs after the repositioning.
        return super.o0(parent, state, child, focused);
    }
}
