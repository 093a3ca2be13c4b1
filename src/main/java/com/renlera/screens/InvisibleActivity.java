/*
 * Short-lived screen that sets the status bar color, shows its layout, and 500 ms later runs a
 * DelayedActivityTask; the back key and o both end in finish.
 */
package com.renlera.screens;

import android.os.Bundle;

import com.renlera.R;

import f.q_2;

import helpers.MovieHelper;

import java.util.Timer;

import tasks.DelayedActivityTask;

public class InvisibleActivity extends q_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        MovieHelper.setStatusBarColor(this, getResources().getColor(R.color.color_dark_canvas) );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invisible);
        // Runs on the Timer's own thread half a second after onCreate; no reference to the Timer
        // is kept.
        new Timer().schedule(new DelayedActivityTask(this, 1), 500L);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean o() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

}
