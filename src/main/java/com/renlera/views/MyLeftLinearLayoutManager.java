/*
 * Linear manager whose smooth scrolls use a CarouselSmoothScroller built with argument 3. On TV,
 * when a child of a horizontal list takes focus, its item is first jumped to the start edge, and
 * the normal focus handling then runs.
 */
package com.renlera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.App;

import unnamed.CarouselSmoothScroller;

public class MyLeftLinearLayoutManager extends MyLinearLayoutManager {
    public MyLeftLinearLayoutManager(Context context, @Nullable AttributeSet attrs, int i, int defStyleRes) {
        super(context, attrs, i, defStyleRes);
    }

    /**
     * Code-built list with the given orientation. Layout is not reversed.
     */
    public MyLeftLinearLayoutManager(int orientation) {
        super(orientation);
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new CarouselSmoothScroller(recyclerView.getContext(), 3);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public final boolean onRequestChildFocus(RecyclerView parent, @NonNull RecyclerView.State state, @NonNull View child, View focused) {
        // scroll the focused child to the start of a horizontal list
        if (App.isTv && getOrientation() == HORIZONTAL) {
            // NO_POSITION comes back when the child is not bound to a current adapter item, for
            // example during a removal, so no jump is made then.
            int focusedPosition = parent.getChildAdapterPosition(child);
            if (focusedPosition != RecyclerView.NO_POSITION) {
                // An offset of 0 puts the item's start at the list's start padding. Focusing item
                // 5 makes item 5 the first visible item.
                scrollToPositionWithOffset(focusedPosition, 0);
            }
        }
        // The parent's focus handling still runs after the jump, and its result is returned as is.
        return super.onRequestChildFocus(parent, state, child, focused);
    }
}
