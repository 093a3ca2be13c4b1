/*
 * LinearLayoutManager subclass whose constructors choose the orientation. The no-argument form is
 * vertical, the int form horizontal, and the attribute form leaves it to the superclass to read
 * from XML attributes. G0 returns false, and i0 records any IndexOutOfBoundsException from the
 * superclass with Crashlytics and swallows it.
 */
package com.renlera.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import k3.g_2;

import x3.a1_2;

public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager() {
        super(RecyclerView.VERTICAL);
    }

    // The argument is ignored; this layout is always horizontal
    public MyLinearLayoutManager(int orientation) {
        super(RecyclerView.HORIZONTAL);
    }

    public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
