/*
 * Search field that, off TV, sends a local "ACTION_SAVE_QUERY" broadcast when the back key reaches
 * it before the keyboard. The key then goes on to normal handling.
 */
package com.renlera.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.renlera.App;

import androidx.appcompat.widget.SearchView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MySearchView extends SearchView {
    public MySearchView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public final boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Detect back press
        if (!App.isTv && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The broadcast reaches only receivers in this process registered with
            // LocalBroadcastManager for that action.
            LocalBroadcastManager.getInstance(getContext())
                    .sendBroadcast(new Intent("ACTION_SAVE_QUERY"));
        }
        // The super result is returned, so back still closes the keyboard or goes on as usual.
        return super.dispatchKeyEventPreIme(event);
    }
}
