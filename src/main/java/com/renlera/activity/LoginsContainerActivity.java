/*
 * Hosts the login screens in one container and picks which one to show from the launching intent's
 * action. It also shows or removes the extended floating button according to a stored setting.
 */
package com.renlera.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renlera.R;
import com.renlera.frag.LoginManualFragment;
import com.renlera.frag.PasswordResetFrag;
import com.renlera.frag.RegisterationFrag;
import com.renlera.frag.WelcomeFragment;

import unnamed.AppUtils;
import unnamed.IndexedClickListener;

public class LoginsContainerActivity extends AppCompatActivity {

    public ExtendedFloatingActionButton extendedFab;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, because the toolbar, the button and
        // fragment_container all come from it.
        setContentView(R.layout.activity_logins_container);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_in_feed_frag);

        extendedFab = findViewById(R.id.extended_fab);
        // AppUtils.shouldHideLoginFab decides the button's state. GONE takes it out of the layout
        // altogether. Otherwise its clicks go to an IndexedClickListener built with this activity
        // and index 10, and it stays visible.
        if(!AppUtils.shouldHideLoginFab(getBaseContext()))
            extendedFab.setOnClickListener(new IndexedClickListener(this, 10));
        else extendedFab.setVisibility(View.GONE);

        // "ACTION_RESET_PW" opens password reset, "ACTION_REGISTER" registration and
        // "ACTION_WELCOME" the welcome screen. Any other action, including none, opens manual
        // login. The replace runs on every onCreate, recreation included.
        if("ACTION_RESET_PW".equals(getIntent().getAction()))
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new PasswordResetFrag()).commitAllowingStateLoss();
        else if("ACTION_REGISTER".equals(getIntent().getAction()))
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new RegisterationFrag()).commitAllowingStateLoss();
        else if("ACTION_WELCOME".equals(getIntent().getAction()))
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new WelcomeFragment()).commitAllowingStateLoss();
        else getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new LoginManualFragment()).commitAllowingStateLoss();
    }
}
