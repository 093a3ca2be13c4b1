package com.renlera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    @Test
    public void explore() throws Exception {
        AppStart.startServer();
        ApiServer.setExternalDownloads("friend@example.com", 10);
        AppStart.logIn("friend@example.com", "friend1234");
        unnamed.AppUtils.putPrefString(ApplicationProvider.getApplicationContext(), "KEY_IS_ALLOWED_ALL_FEATURES", "true");
        App.allFeaturesAllowed = true;
        FragmentActivity home = (FragmentActivity) AppStart.startLauncher().get();
        AppStart.idle(2000);
        unnamed.AppUtils.openMediaDetails((androidx.appcompat.app.AppCompatActivity) home, 1, "iron-harbour", null, null);
        AppStart.idle(2000);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) System.out.println("FRAG " + f);
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("media_details");
        
        sheet.getDialog().findViewById(R.id.downloadLl).performClick();
        AppStart.idle(1000);
        for (Fragment f : sheet.getParentFragmentManager().getFragments()) System.out.println("FRAG " + f);
        DialogFragment type = (DialogFragment) sheet.getParentFragmentManager().findFragmentByTag("dialog");
        System.out.println(AppStart.describe(type.getDialog().getWindow().getDecorView()));
        type.getDialog().findViewById(R.id.btn_external_action).performClick();
        AppStart.idle(2000);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("SERVICE " + shadowOf(home.getApplication()).getNextStartedService());
        ((com.renlera.activity.HomeActivity) home).bottomNav.setSelectedItemId(R.id.nav_downloads);
        AppStart.idle(1000);
        System.out.println(AppStart.describe(home.findViewById(R.id.container)));
    }
}
