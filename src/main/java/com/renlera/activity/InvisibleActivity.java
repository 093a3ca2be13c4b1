package com.renlera.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.renlera.R;

import g.l_2;

import helpers.FinishTask;

import java.util.Timer;

import utils.Logger;

/**
 * Shows its layout, then schedules FinishTask 500 ms after creation. Back and n() finish it at
 * once.
 */
public class InvisibleActivity extends l_2 {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Colour the status bar before the activity is set up
        int color = getResources().getColor(R.color.activity_background_color);
        String tag = Logger.TAG;
        Window window = getWindow();
        // setStatusBarColor only takes effect with this flag set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invisible);

        // Timer runs the task on its own thread, not the main thread.
        Timer t = new Timer();
        t.schedule(new FinishTask(this, 0) , 500);

    }
    @Override
    public final boolean n() {
        finish();
        return true;
    }
    @Override
    public final void onBackPressed() {
        finish();
    }
}
