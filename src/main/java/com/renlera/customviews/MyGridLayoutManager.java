/*
 * GridLayoutManager subclass that is the base for the centered grid variant. G0 always returns
 * false, and i0 delegates to the superclass inside a try block. An IndexOutOfBoundsException
 * raised there is logged with Crashlytics, and the call then simply returns.
 */
package com.renlera.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import k3.g_2;

import x3.a1_2;

public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean G0() {
        return false;
    }

    @Override
    public void i0(g_2 recycler, a1_2 state) {
        try {
            super.i0(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Recorded instead of crashing during layout
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}
