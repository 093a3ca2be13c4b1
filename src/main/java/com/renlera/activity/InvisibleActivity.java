package com.renlera.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.renlera.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;

import unnamed.AppUtils;
import unnamed.FinishTask;

/**
 * Shows its layout, then schedules FinishTask 500 ms after creation. Back and the up button finish it at
 * once.
 */
public class InvisibleActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Colour the status bar before the activity is set up
        int color = getResources().getColor(R.color.activity_background_color);
        String tag = AppUtils.TAG;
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
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }
    @Override
    public final void onBackPressed() {
        finish();
    }
}
