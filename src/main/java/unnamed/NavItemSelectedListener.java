/*
 * Routes a bottom-navigation selection to one of four tab screens of the host activity. Home,
 * downloads and account go to the activity's own show methods. Search is built here as one
 * fragment transaction: it hides the feed, drops any tab fragments and adds a fresh search
 * fragment. The activity's pendingTab is read and then cleared on a downloads selection, so a
 * value set before that selection is used only once.
 */
package unnamed;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationBarView;
import com.renlera.R;
import com.renlera.activity.HomeActivity;
import com.renlera.frag.SearchingFragment_2;

/**
 * Item-selected listener of HomeActivity's bottom navigation (kind 20): each item swaps its tab
 * into R.id.container. Returns true for the four tabs, so the item shows as selected.
 */
public final class NavItemSelectedListener implements NavigationBarView.OnItemSelectedListener {
    /**
     * Activity whose fragment manager, feedFragment, currentFragment and pendingTab this listener
     * reads and writes.
     */
    public final HomeActivity host;
    public final int kind;

    public NavItemSelectedListener(HomeActivity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        HomeActivity activity = this.host;
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            activity.showHomeFragment();
            return true;
        }
        if (id == R.id.nav_search) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The feed is hidden, not removed, so its fragment and state stay in the manager; the
            // isVisible check skips hiding a feed that is already hidden.
            if (activity.feedFragment != null && activity.feedFragment.isVisible()) {
                transaction.hide(activity.feedFragment);
            }
            // Any fragment under these tags is removed, an earlier search included, so repeated
            // taps do not stack fragments in R.id.container.
            for (String tag : new String[]{"search", "downloads", "account"}) {
                Fragment old = fragmentManager.findFragmentByTag(tag);
                if (old != null) {
                    transaction.remove(old);
                }
            }
            // Search always gets a new fragment with an empty initial query, under tag "search".
            Fragment fragment = new SearchingFragment_2();
            Bundle arguments = new Bundle();
            arguments.putString("par_initQuery", "");
            fragment.setArguments(arguments);
            // Recorded before commit, which only schedules the transaction to run later on the
            // main thread.
            activity.currentFragment = fragment;
            transaction.add(R.id.container, fragment, "search");
            transaction.commit();
            return true;
        }
        if (id == R.id.nav_downloads) {
            // A pending tab is honoured only if it is 0 or 1, then cleared once consumed.
            Integer pendingTab = activity.pendingTab;
            // For example, a pendingTab of 1 gives tab 1, while 5 or null gives tab 0.
            int tab = pendingTab != null && (pendingTab == 0 || pendingTab == 1) ? pendingTab : 0;
            activity.pendingTab = null;
            activity.showDownloadsFragment(tab);
            return true;
        }
        if (id == R.id.nav_account) {
            activity.showAccountFragment("");
            return true;
        }
        // Any other item returns false, so the bar leaves its selection where it was.
        return false;
    }
}
