package com.renlera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.renlera.activity.WatchingMediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.ApiServer;
import unnamed.FeedClickListener;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Test
    public void explore() throws Exception {
        AppStart.startServer();
        ApiServer.setPaid("demo@example.com", true);
        AppStart.logIn("demo@example.com", "demo1234");
        Activity home = AppStart.startLauncher().get();
        AppStart.idle(2500);
        unnamed.AppUtils.refreshSession(home);
        AppStart.idle(2000);
        System.out.println("PREFIX " + unnamed.AppUtils.getPrefString(home, "KEY_URL_PREFIX_BUNNY", "none"));
        FeedClickListener.openDetails((AppCompatActivity) home, "iron-harbour", 1);
        AppStart.idle(2500);
        com.renlera.frag.MediaDetailsBottomSheet sheet = (com.renlera.frag.MediaDetailsBottomSheet) ((AppCompatActivity) home).getSupportFragmentManager().findFragmentByTag("media_details");
        System.out.println("PLAYTEXT " + sheet.playButtonText.getText());
        sheet.playLayout.performClick();
        AppStart.idle(300);
        Intent next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        System.out.println("NEXT " + next + " " + (next == null ? null : next.getExtras()));
        System.out.println("PENDING " + WatchingMediaActivity.pendingStartIntent + " " + (WatchingMediaActivity.pendingStartIntent == null ? null : WatchingMediaActivity.pendingStartIntent.getExtras()));
        WatchingMediaActivity player = Robolectric.buildActivity(WatchingMediaActivity.class, next).setup().get();
        System.out.println("FINISHING " + player.isFinishing() + " items " + player.mediaItems.size());
        for (int i = 0; i < 30; i++) {
            AppStart.idle(200);
            System.out.println("STATE " + (player.player == null ? null : player.player.getPlaybackState() + " uri=" + player.currentUri() + " pos=" + player.player.getCurrentPosition() + " dur=" + player.player.getDuration() + " err=" + player.player.getPlayerError() + " tracks=" + player.player.getCurrentTracks().getGroups().size()));
        }
        System.out.print(AppStart.describe(player.getWindow().getDecorView()));
    }
}
