/*
 * Hosts two child download lists in one container and shows one of them at a time. onCreate reads
 * the starting tab from the arguments. onCreateView wires the toolbar, the two buttons and the
 * swipe listener, then either reuses the children found by tag in the child FragmentManager or
 * adds new hidden ones, and finally calls selectTab. selectTab hides both children, shows or adds
 * the chosen one, and restyles the buttons through updateButtonStyles. selectedTab and tabUnset
 * are the shared state that decide whether a selectTab call does any work.
 */
package com.renlera.frag;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.util.UnstableApi;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.renlera.App;
import com.renlera.R;
import com.renlera.views.SwipeableFrameLayout;

import unnamed.FilterSelectionListener;
import unnamed.FragmentClickListener;
import unnamed.MultiActionRunnable;

/**
 * Container that switches between the "In-App" and "External" downloads lists,
 * either by the two buttons or by swiping.
 */
@UnstableApi
public class DownloadsContainerFragment extends Fragment {

    public MaterialButton inAppButton;
    public MaterialButton externalButton;
    public MaterialToolbar toolbar;
    public SwipeableFrameLayout swipeContainer;

    public int selectedTab = 0; // 0 for In-App, 1 for External
    public View rootView;
    /**
     * Each child is held both here and in the child FragmentManager under the tags
     * in_app_downloads and external_downloads. The tags are how onCreateView finds children that
     * the manager already holds when the view is rebuilt.
     */
    public DownloadFragmentInApp inAppFragment;
    public ExternalDownloadsFragment_3 externalFragment;
    /**
     * Is true until the first selectTab call for each created view. This lets that call run even when the requested
     * tab already equals selectedTab, so the initial button styling is never skipped.
     */
    public boolean tabUnset = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to 0 when the arguments have no initial_tab key.
            selectedTab = getArguments().getInt("initial_tab", 0);
        }
        // selectTab treats every value other than 0 as External, so without this clamp an argument
        // of 5 would open External. Here it becomes 0 instead.
        if (selectedTab != 0 && selectedTab != 1) {
            selectedTab = 0;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_downloads_container, container, false);

        toolbar = rootView.findViewById(R.id.toolbar_downloads);
        if (toolbar != null) {
            toolbar.setTitle("Downloads");
            toolbar.setNavigationOnClickListener(new FragmentClickListener(this, 10));

            // The navigation click listener is set in both branches; only the icon depends on
            // App.showBackNavigation.
            if (App.showBackNavigation) {
                toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            } else {
                toolbar.setNavigationIcon(null);
            }
        }
        inAppButton = rootView.findViewById(R.id.btn_in_app_downloads);
        externalButton = rootView.findViewById(R.id.btn_external_downloads);
        swipeContainer = rootView.findViewById(R.id.downloads_fragment_container);

        // Unlike the toolbar and swipe container, these two views are not null-checked, so the
        // layout must contain both ids.
        inAppButton.setOnClickListener(new FragmentClickListener(this, 3));
        externalButton.setOnClickListener(new FragmentClickListener(this, 4));

        if (swipeContainer != null) {
            swipeContainer.setOnSwipeListener(new FilterSelectionListener(this, 11));
        }
        FragmentManager fm = getChildFragmentManager();

        // The casts require that whatever is stored under each tag is of the matching child type.
        inAppFragment = (DownloadFragmentInApp) fm.findFragmentByTag("in_app_downloads");
        externalFragment = (ExternalDownloadsFragment_3) fm.findFragmentByTag("external_downloads");
        // This single transaction adds each missing child already hidden, so both are in the
        // container before selectTab's own transaction hides both and shows the chosen one.
        FragmentTransaction t = fm.beginTransaction();
        if (inAppFragment == null) {
            inAppFragment = new DownloadFragmentInApp();
            Bundle bundle = new Bundle();
            bundle.putInt("column-count", 3);
            bundle.putString("ARG_ACTION", "ACTION_NORMAL_VERT_FRAG");
            inAppFragment.setArguments(bundle);
            t.add(R.id.downloads_fragment_container, inAppFragment, "in_app_downloads");
            t.hide(inAppFragment); // hide it initially
        }
        if (externalFragment == null) {
            externalFragment = new ExternalDownloadsFragment_3();
            Bundle bundle = new Bundle();
            bundle.putString("param1", "ACTION_SHOW_FULL_FRAG");
            externalFragment.setArguments(bundle);
            t.add(R.id.downloads_fragment_container, externalFragment, "external_downloads");
            t.hide(externalFragment); // hide it initially
        }
        t.commit();
        // Runs after both fields are set. Because tabUnset is reset to true here, the tab is always
        // applied to the new views, even if it equals the current selectedTab.
        tabUnset = true;
        selectTab(selectedTab);
        // post defers the runnable until the UI thread handles it later, after this method has
        // returned the view.
        if (App.showBackNavigation && rootView != null) {
            rootView.post(new MultiActionRunnable(this, 11));
        }

        return rootView;
    }

    /**
     * Returns early only when the tab is unchanged and the views are already styled. For example,
     * with selectedTab 1 and tabUnset false, selectTab(1) does nothing, while selectTab(0) hides
     * both children, shows In-App, restyles the buttons and stores 0.
     */
    public final void selectTab(int tab) {
        if (selectedTab == tab && !tabUnset) return;
        tabUnset = false;
        selectedTab = tab;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        if (inAppFragment != null) t.hide(inAppFragment);
        if (externalFragment != null) t.hide(externalFragment);

        if (tab == 0) {
            // This branch runs only if the field is still null, which onCreateView prevents.
            // Unlike there, the fragment is added visible, because it is the one being selected.
            if (inAppFragment == null) {
                inAppFragment = new DownloadFragmentInApp();
                Bundle bundle = new Bundle();
                bundle.putInt("column-count", 3);
                bundle.putString("ARG_ACTION", "ACTION_NORMAL_VERT_FRAG");
                inAppFragment.setArguments(bundle);
                t.add(R.id.downloads_fragment_container, inAppFragment, "in_app_downloads");
            } else {
                t.show(inAppFragment);
            }
            updateButtonStyles(true, false);
        } else {
            if (externalFragment == null) {
                externalFragment = new ExternalDownloadsFragment_3();
                Bundle bundle = new Bundle();
                bundle.putString("param1", "ACTION_SHOW_FULL_FRAG");
                externalFragment.setArguments(bundle);
                t.add(R.id.downloads_fragment_container, externalFragment, "external_downloads");
            } else {
                t.show(externalFragment);
            }
            updateButtonStyles(false, true);
        }
        t.commit();
    }

    /**
     * Callers pass complementary flags, so one button is styled as selected and the other as
     * unselected. Selected gets a red tint, white text and a red stroke; unselected gets a black
     * tint, text_primary text and a divider stroke. getResources needs the fragment to be
     * attached.
     */
    public final void updateButtonStyles(boolean inAppSelected, boolean externalSelected) {
        if (inAppButton != null) {
            inAppButton.setSelected(inAppSelected);
            if (inAppSelected) {
                inAppButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.red)));
                inAppButton.setTextColor(getResources().getColor(R.color.white));
                inAppButton.setStrokeColor(ColorStateList.valueOf(getResources().getColor(R.color.red)));
            } else {
                inAppButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
                inAppButton.setTextColor(getResources().getColor(R.color.text_primary));
                inAppButton.setStrokeColor(ColorStateList.valueOf(getResources().getColor(R.color.divider)));
            }
        }
        if (externalButton != null) {
            externalButton.setSelected(externalSelected);
            if (externalSelected) {
                externalButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.red)));
                externalButton.setTextColor(getResources().getColor(R.color.white));
                externalButton.setStrokeColor(ColorStateList.valueOf(getResources().getColor(R.color.red)));
            } else {
                externalButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
                externalButton.setTextColor(getResources().getColor(R.color.text_primary));
                externalButton.setStrokeColor(ColorStateList.valueOf(getResources().getColor(R.color.divider)));
            }
        }
    }
}
