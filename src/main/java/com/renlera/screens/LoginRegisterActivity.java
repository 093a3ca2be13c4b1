/*
 * Hosts one fragment in fragment_container, chosen by the launching intent's action:
 * ResetPasswordFragment for ACTION_RESET_PW, LoginFragment for anything else. The extended FAB
 * gets a FabClickListener with code 12 unless MovieHelper.shouldHideFab asks for it to be hidden.
 */
package com.renlera.screens;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renlera.R;

import f.q_2;

import helpers.MovieHelper;

import listeners.FabClickListener;

import ui.AuthListener;
import ui.FragmentListener;
import ui.LoginFragment;
import ui.ResetPasswordFragment;

public class LoginRegisterActivity extends q_2 implements FragmentListener, AuthListener {

    public ExtendedFloatingActionButton fab;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        Toolbar toolbar = findViewById(R.id.toolbar_in_feed_frag);
        fab = findViewById(R.id.extended_fab);

        if (!MovieHelper.shouldHideFab(getBaseContext())) {
            fab.setOnClickListener(new FabClickListener(this, 12));
        } else {
            fab.setVisibility(View.GONE);
        }

        // Putting the literal first means a null action falls through to the login branch instead
        // of throwing.
        if ("ACTION_RESET_PW".equals(getIntent().getAction())) {
            ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();
            // Both branches run the same a_2 sequence on the support FragmentManager and differ
            // only in the fragment instance.
            a_2 fragmentTransaction = new a_2(fragmentManager);
            fragmentTransaction.f(R.id.fragment_container, resetPasswordFragment, null);
            fragmentTransaction.j(true);
        } else {
            LoginFragment loginFragment = new LoginFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();
            a_2 fragmentTransaction = new a_2(fragmentManager);
            fragmentTransaction.f(R.id.fragment_container, loginFragment, null);
            fragmentTransaction.j(true);
        }
    }
}
