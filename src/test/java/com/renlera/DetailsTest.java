package com.renlera;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.renlera.frag.MediaDetailsBottomSheet;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    private AppCompatActivity home() throws Exception {
        AppStart.startServer();
        AppStart.logIn("demo@example.com", "demo1234");
        Activity a = AppStart.startLauncher().get();
        AppStart.idle(1500);
        return (AppCompatActivity) a;
    }

    private MediaDetailsBottomSheet open(AppCompatActivity home, int type, String slug) throws Exception {
        unnamed.AppUtils.openMediaDetails(home, type, slug, null, null);
        AppStart.idle(2000);
        return (MediaDetailsBottomSheet) home.getSupportFragmentManager().findFragmentByTag("media_details");
    }

    @Test
    public void explore() throws Exception {
        AppCompatActivity home = home();
        System.out.println("HOME " + home.getClass());
        MediaDetailsBottomSheet s = open(home, 1, "iron-harbour");
        System.out.println(s == null ? "NO SHEET" : AppStart.describe(s.getDialog().getWindow().getDecorView()));
    }
}
