package com.renlera.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.renlera.App;

import unnamed.c62;
import unnamed.gr;

public class MySearchView extends c62 {
    public MySearchView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public final boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Detect back press
        if (!App.isTv && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            gr.w(getContext())
                    .F(new Intent("ACTION_SAVE_QUERY"));
        }
        return super.dispatchKeyEventPreIme(event);
    }
}
