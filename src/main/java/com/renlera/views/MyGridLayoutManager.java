package com.renlera.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.f;

import unnamed.AppUtils;
import unnamed.gz1;

/**
 * Base grid manager. Subclasses inherit the fixed N0 result and the guarded layout.
 */
public class MyGridLayoutManager extends GridLayoutManager {
    public MyGridLayoutManager(Context context, @Nullable AttributeSet attrs, int i, int defStyleRes) {
        super(context, attrs, i, defStyleRes);
    }

    public MyGridLayoutManager(int orientation) {
        super(orientation);
    }


    /**
     * Always false, whatever the state.
     */
    @Override
    public boolean N0() {
        return false;
    }

    @Override
    public void m0(@NonNull f recycler, @NonNull gz1 state) {
        // An IndexOutOfBoundsException leaves this layout pass unfinished instead of crashing the
        // app.
        try {
            super.m0(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Prevent crash from inconsistent RV data state
            String[] mmm = AppUtils.strings;
        }
    }

}
