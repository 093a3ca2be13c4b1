/*
 * Sets the TV shows layout, installs its toolbar as the action bar and hands the floating button's
 * clicks to a DefaultClickListener with index 6. All other behaviour comes from HostActivity2.
 */
package com.renlera.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlera.R;

import unnamed.DefaultClickListener;
import unnamed.HostActivity2;

public class TvShowsActivity extends HostActivity2
{

    @Override
    public final void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_tv_shows);

        Toolbar toolbar = (Toolbar) findViewById (R.id.toolbar_in_feed_frag);
        setSupportActionBar (toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById (R.id.fab);
        fab.setOnClickListener (new DefaultClickListener(6));

    }

}
