/*
 * Sets up a screen from the activity_tv_shows layout, hands its toolbar to p, and gives the
 * floating action button a c_2 click handler built with this activity and 14.
 */
package com.renlera.screens;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlera.R;

import f.c_2;
import f.q_2;

public class TvShowsActivity extends q_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_shows);
        p((Toolbar) findViewById(R.id.toolbar_in_feed_frag));
        ((FloatingActionButton)
                findViewById(R.id.fab)).setOnClickListener(new c_2(this, 14));
    }
}
