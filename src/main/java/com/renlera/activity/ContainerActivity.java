/*
 * Hosts one fragment in R.id.flFragment, picked from the action of the current intent. onCreate
 * sets the layout and the stable full-screen layout flags, then calls showFragmentForIntent;
 * onNewIntent stores the new intent first, so showFragmentForIntent reads the new action and not
 * the action from launch. n hands the event to onBackPressed and reports it as handled.
 */
package com.renlera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.a_2;

import com.renlera.R;

import fragments.ItemListFragment;
import fragments.DownloadsFragment;
import fragments.FullFragment;
import fragments.AccountFragment;

import utils.Logger;

public class ContainerActivity extends MyBaseActivity {
    @Override
    public final boolean n() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_container);
        // LAYOUT_FULLSCREEN lets content lie under the status bar, and LAYOUT_STABLE keeps the
        // insets fixed when the system bars show or hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        showFragmentForIntent();

    }
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent, and the previous
        // fragment would be chosen again.
        setIntent(intent);
        showFragmentForIntent();
    }

    public final void showFragmentForIntent() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Each call builds a new transaction from the support fragment manager.
        a_2 fragmentTransaction = new a_2(fragmentManager);
        // enter, exit, pop-enter and pop-exit animations
        fragmentTransaction.d = R.anim.slide_in_left;
        fragmentTransaction.e = R.anim.slide_out_right;
        fragmentTransaction.f = 0;
        fragmentTransaction.g = 0;
        Fragment fragmentToShow = null;
        if("ACTION_SHOW_MOVIES".equals(getIntent().getAction())){
            // Movies use list type 1, series type 2 and my stuff type 0; only my stuff passes a
            // non-empty second argument.
            fragmentToShow = ItemListFragment.newInstance(1, "");
            fragmentTransaction.j(R.id.flFragment, fragmentToShow, null);
        } else if("ACTION_SHOW_SERIES".equals(getIntent().getAction())){
            fragmentToShow = ItemListFragment.newInstance(2, "");
            fragmentTransaction.j(R.id.flFragment, fragmentToShow, null);
        } else if ("ACTION_SHOW_ACCOUNT".equals(getIntent().getAction())) {
            // The email is null when the intent has no "EXTRA" string, and it is passed on as
            // "param1" regardless.
            String email = getIntent().getStringExtra("EXTRA");
            fragmentToShow = new AccountFragment();
            Bundle bundle = new Bundle();
            bundle.putString("param1", email);
            bundle.putString("param2", "");
            fragmentToShow.f0(bundle);
            fragmentTransaction.j(R.id.flFragment, fragmentToShow, null);
        }else if ("ACTION_SHOW_DOWNLOADS_IN_APP".equals(getIntent().getAction())) {
            DownloadsFragment fragment = new DownloadsFragment();
            Bundle bundle = new Bundle();
            // The in-app downloads list asks for 3 columns in the ARG_ACTION mode.
            bundle.putInt("column-count", 3);
            bundle.putString("ARG_ACTION", "ACTION_NORMAL_VERT_FRAG");
            fragment.f0(bundle);
            fragmentTransaction.j(R.id.flFragment, fragment, null);
        }else if ("ACTION_SHOW_DOWNLOADS_EXTERNAL_2".equals(getIntent().getAction())) {
            FullFragment fragment = new FullFragment();
            Bundle bundle = new Bundle();
            bundle.putString("param1", "ACTION_SHOW_FULL_FRAG");
            fragment.f0(bundle);

            fragmentTransaction.j(R.id.flFragment, fragment, null);
        }else if ("ACTION_SHOW_MY_STUFF".equals(getIntent().getAction())) {
            fragmentToShow = ItemListFragment.newInstance(0, "SPECIAL_ACTION_SHOW_MY_STUFF");
            fragmentTransaction.j(R.id.flFragment, fragmentToShow, null);
        }
        else{
            // An unknown or null action adds no fragment and is only logged.
            Logger.log("???? [" + getIntent().getAction() + "]");
        }
        // e(false) is called on every path, including the unknown-action path that added nothing.
        fragmentTransaction
                .e(false);

    }
}
