/*
 * Builds the lock screen in code, with no layout file: a centred vertical layout holding a message
 * and an unlock button. The button is the only way out of the screen that reports success.
 */
package com.renlera.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renlera.R;

/**
 * The screen HomeActivity's inactivity timer opens on TV (request code 1001) when the lock is on:
 * it covers the app until the user unlocks it, and HomeActivity then starts the timer again.
 */
public class LockScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setText(R.string.locked_message);
        Button unlock = new Button(this);
        unlock.setText(R.string.unlock);
        // Only this button returns RESULT_OK. Leaving by Back finishes with the default
        // RESULT_CANCELED, so the caller can tell an unlock apart from a dismissal.
        unlock.setOnClickListener(view -> {
            // The result is set before finish(), because a result set after the activity finishes
            // is not delivered.
            setResult(RESULT_OK);
            finish();
        });
        layout.addView(message);
        layout.addView(unlock);
        setContentView(layout);
    }
}
