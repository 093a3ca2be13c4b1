/*
 * Checks App.handleNetworkStateChange and the downgrade-error wipe against the App that
 * Robolectric builds. setUp clears the download database singleton, marks the app as in the
 * foreground and counts kill-action broadcasts as pauses. change then drives one network
 * transition and classifies its outcome as none, pause, resume or both. The outcome depends on
 * whether MyDownloaderService was started and whether any pause was counted. The Wi-Fi-only
 * preference and whether a download row exists decide which outcome is expected.
 */
package com.renlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.renlera.services.MyDownloaderService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils;
import unnamed.ExternalDownloadsDb;

/**
 * App's rules that need no screen, on the App that Robolectric creates from the manifest: the
 * network-state table of handleNetworkStateChange and the downgrade-error data wipe.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private App app;
    private ShadowApplication shadowApp;
    /**
     * This counts the ACTION_KILL_SERIVE broadcasts seen since change last reset it.
     */
    private int pauses;

    @Before
    public void setUp() {
        app = (App) ApplicationProvider.getApplicationContext();
        shadowApp = shadowOf(app);
        // The singleton would still hold the previous test's application and database.
        ExternalDownloadsDb.instance = null;
        // This is static state on App, so every test sets it again here and the resume test can
        // switch it off.
        App.inForeground = true;
        // Any broadcast with this action counts as one pause, whoever sent it.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pauses++;
            }
        }, new IntentFilter("ACTION_KILL_SERIVE"));
    }

    /** Sets the network fields as the connectivity callback does, then hands the change to App. */
    private String change(boolean connected, int oldState, int newState) {
        app.isConnected = connected;
        // A disconnected change always stores state 1, whatever newState says.
        app.networkState = connected ? newState : 1;
        pauses = 0;
        // Earlier starts are drained so that the check below sees only this change's start.
        while (shadowApp.getNextStartedService() != null) {
            // drop starts left by earlier cases
        }
        App.handleNetworkStateChange(app, oldState, newState);
        // Idling the main looper delivers the local broadcasts, so pauses is counted before it is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowApp.getNextStartedService();
        boolean resumed = started != null && MyDownloaderService.class.getName().equals(started.getComponent().getClassName());
        // Example: a downloader start plus at least one kill broadcast gives "both", and neither
        // gives "none".
        return resumed ? (pauses > 0 ? "both" : "resume") : (pauses > 0 ? "pause" : "none");
    }

    private void wifiOnly(boolean on) {
        AppUtils.putPrefString(app, "KEY_ONLY_DOWNLOAD_ON_WIFI", String.valueOf(on));
    }

    @Test
    public void networkChangesPauseAndResumeDownloadsByStateAndWifiOnly() {
        App.allFeaturesAllowed = true;
        // The row gives the network changes a pending download; the second test shows that no
        // resume happens without one.
        assertEquals(2, ExternalDownloadsDb.getInstance(app).insertDownload(1, "movie-1", "movie-1",
                "http://media.example/m.mp4", "http://img.example/p.png", "A movie", "", "1"));

        // 1 none, 2 mobile, 3 Wi-Fi.
        wifiOnly(false);
        // Losing the connection pauses, whatever the old state was.
        assertEquals("pause", change(false, 3, 1));
        // Wi-Fi to Wi-Fi while connected changes nothing.
        assertEquals("none", change(true, 3, 3));
        assertEquals("resume", change(true, 1, 2));
        assertEquals("resume", change(true, 1, 3));
        assertEquals("resume", change(true, 2, 3));
        // With Wi-Fi-only off, a move to mobile still resumes.
        assertEquals("resume", change(true, 3, 2));

        wifiOnly(true);
        assertEquals("pause", change(false, 2, 1));
        assertEquals("resume", change(true, 1, 3));
        // With Wi-Fi-only on, reaching mobile pauses instead of resuming, even when coming from no
        // connection.
        assertEquals("pause", change(true, 1, 2));
        assertEquals("resume", change(true, 2, 3));
        assertEquals("pause", change(true, 3, 2));
        // Mobile to mobile with Wi-Fi-only on produces no new pause.
        assertEquals("none", change(true, 2, 2));
    }

    @Test
    public void resumeStartsTheServiceOnlyWithPendingDownloadsAndInTheForeground() {
        wifiOnly(false);
        // With no download inserted in this test, even reaching Wi-Fi starts nothing.
        assertEquals("none", change(true, 1, 3));

        App.allFeaturesAllowed = true;
        ExternalDownloadsDb.getInstance(app).insertDownload(1, "movie-2", "movie-2",
                "http://media.example/m.mp4", "http://img.example/p.png", "A movie", "", "2");
        App.inForeground = false;
        // In the background, a pending download does not start the service.
        assertEquals("none", change(true, 1, 3));
        App.inForeground = true;
        assertEquals("resume", change(true, 1, 3));
    }

    @Test
    public void downgradeErrorWipesTheAppDataAtStart() {
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The process Robolectric started had no flag stored.
        assertFalse(shadowOf(activityManager).isApplicationUserDataCleared());

        // The next start, with the flag stored by ExternalDownloadsDb.openDatabase.
        AppUtils.putPrefString(app, "KEY_DB_HAS_DOWNGRADE_ERROR", "true");
        // onCreate is called again by hand to stand for the next start, which reads the stored
        // flag.
        app.onCreate();
        assertTrue(shadowOf(activityManager).isApplicationUserDataCleared());
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("AppData was cleared because it was Corrupted", ShadowToast.getTextOfLatestToast());
    }
}
