/*
 * Walks the subscribe flow as an unpaid account would: after logging in, home opens, a non-free
 * title's details are opened and play is pressed. The first press, before settings are synced,
 * shows an alert and leaves the sheet closed, so subscribeSheet presses play a second time. Tests
 * then drive the sheet's steps by clicking its cards and buttons and read its texts, the shown
 * dialogs and the subscription state, with ApiServer's USSD wait and a user's points set per test.
 * home() also resets WorkManager when an earlier test left one, so the settings sync can run in
 * this test's application.
 */
package com.renlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.renlera.frag.MediaDetailsBottomSheet;
import com.renlera.frag.SubscribeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.ApiServer;

/**
 * The subscribe sheet, reached as an unpaid user reaches it: home, a title's details,
 * "play" on a title that is not free.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {

    // The subscribe sheet and the web page are for installs the server granted all features.
    @Before
    public void allowAllFeatures() {
        // Runs before each test, ahead of home(), so the app starts with all features granted.
        AppStart.allowAllFeatures();
    }

    @After
    public void resetFeatures() {
        // App.allFeaturesAllowed is static and would otherwise stay on for every test that runs
        // after this class in the same JVM.
        App.allFeaturesAllowed = false;
    }


    /**
     * Set by home(); playNonFree and the tests use it, so home() or subscribeSheet must run first.
     */
    private AppCompatActivity home;

    private AppCompatActivity home(String email, String password) throws Exception {
        AppStart.startServer();
        AppStart.logIn(email, password);
        // Robolectric leaves the process name unset, so WorkManager would think it runs outside
        // the app's own process and never start the settings sync.
        Context context = ApplicationProvider.getApplicationContext();
        context.getApplicationInfo().processName = context.getPackageName();
        // WorkManager is a process-wide singleton that would outlive an earlier test's
        // application, and the start-up providers initialise it only once per process: a later
        // test gets a new one of its own.
        java.lang.reflect.Field made = androidx.work.impl.WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        // Allows the write whatever the field's access modifier.
        made.setAccessible(true);
        // Only when an earlier test left an instance; in the first test of the process the startup
        // provider's own instance is used untouched.
        if (made.get(null) != null) {
            made.set(null, null);
            java.lang.reflect.Field delegated = androidx.work.impl.WorkManagerImpl.class.getDeclaredField("sDelegatedInstance");
            delegated.setAccessible(true);
            delegated.set(null, null);
            // Both fields are cleared just before, since initialize refuses to run while an
            // instance is set; the default Configuration is then bound to this test's context.
            androidx.work.WorkManager.initialize(context, new androidx.work.Configuration.Builder().build());
        }
        home = (AppCompatActivity) AppStart.startLauncher().get();
        // The idle lets the launcher finish starting before the caller looks up fragments.
        AppStart.idle(1000);
        return home;
    }

    /** Play on a title that is not free; the sheet that this opens, or null. */
    private SubscribeFragment playNonFree() throws Exception {
        // Opens the details of slug "105", the title these tests treat as not free, on the home
        // activity.
        unnamed.AppUtils.openMediaDetails(home, 1, "105", null, null);
        AppStart.idle(1500);
        // A sheet missing under "media_details" throws NullPointerException on the next line.
        MediaDetailsBottomSheet sheet = (MediaDetailsBottomSheet) home.getSupportFragmentManager().findFragmentByTag("media_details");
        sheet.getView().findViewById(R.id.play_ll).performClick();
        AppStart.idle(1500);
        // A fragment found under "dialog" without a view does not count as shown, so null is
        // returned.
        SubscribeFragment f = (SubscribeFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
        return f != null && f.getView() != null ? f : null;
    }

    /** The sheet with the plans, after the first try has started the settings sync. */
    private SubscribeFragment subscribeSheet(String email, String password) throws Exception {
        home(email, password);
        SubscribeFragment f = playNonFree();
        // Traced: the first call returns null while the sync starts and the second returns the
        // sheet; a sheet shown at once is returned without a second press.
        return f != null ? f : playNonFree();
    }

    @Test
    public void sheetShowsTheStandInsPlansOnceTheSettingsAreSynced() throws Exception {
        home("demo@example.com", "demo1234");
        // no settings synced yet: the code's own message, and a sync is started
        assertNull(playNonFree());
        Dialog shown = null;
        // getShownDialogs keeps every dialog shown so far in the test; the loop keeps the last
        // AlertDialog among them.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog) shown = d;
        assertNotNull(shown);
        assertTrue(((TextView) shown.findViewById(android.R.id.message)).getText().toString().startsWith("The App has not yet fully SetUp"));
        // Dismissed so the second press starts with no alert on screen.
        shown.dismiss();

        SubscribeFragment f = playNonFree();
        assertNotNull(f);
        // The checks expect each label quoted in describe's output.
        String plans = AppStart.describe(f.plansLayout);
        assertTrue(plans, plans.contains("\"1 Week\"") && plans.contains("\"5,000 UGX\"") && plans.contains("\"1 Month\""));
        // The sheet opens on its first step.
        assertEquals(View.VISIBLE, f.startStep.getVisibility());
    }

    @Test
    public void mobileMoneySendsThePhoneShowsTheUssdCodeAndStaysUnpaid() throws Exception {
        // A 3-second wait lets the countdown end within this test; finally restores 30 even when
        // an assertion fails.
        ApiServer.setUssdWait(3);
        try {
            SubscribeFragment f = subscribeSheet("demo@example.com", "demo1234");
            f.startButton.performClick();
            f.mobileMoneyCard.performClick();
            ((ViewGroup) f.plansLayout).getChildAt(0).findViewById(R.id.cardInPlan).performClick();
            // Picking a plan after mobile money moves the sheet to the phone step.
            assertEquals(View.VISIBLE, f.phoneNumberStep.getVisibility());
            // Typed with spaces; the expected prompt shows 0700000001, so the spaces are removed
            // before use.
            f.phoneNumberInput.setText("0700 000 001");
            f.getView().findViewById(R.id.btnAfterEnteringPhone).performClick();
            AppStart.idle(1200);
            assertTrue(f.loadingText.getText().toString(),
                    f.loadingText.getText().toString().startsWith("Approve the payment of 5,000 UGX for 1 Week on 0700000001"));
            assertEquals(View.VISIBLE, f.secondsText.getVisibility());
            // After 1.2 s of idling, a 3-second countdown shows a number below 3.
            assertTrue(Integer.parseInt(f.secondsText.getText().toString()) < 3);

            // 3 s more brings the total to 4.2 s, past the 3-second wait.
            AppStart.idle(3000);
            // countdown over, nothing paid: the code's prompt with the USSD code to dial
            assertEquals(View.GONE, f.secondsText.getVisibility());
            assertTrue(f.loadingText.getText().toString().startsWith("No payment prompt? Dial *170*5000#"));
            assertEquals("Dial USSD \n*170*5000#", f.loadingButton.getText().toString());
            // Showing the USSD code does not subscribe the account.
            assertFalse(unnamed.AppUtils.isSubscribed(home));
        } finally {
            ApiServer.setUssdWait(30);
        }
    }

    @Test
    public void malformedPhoneNumberIsRefusedBeforeAnyRequest() throws Exception {
        SubscribeFragment f = subscribeSheet("demo@example.com", "demo1234");
        f.startButton.performClick();
        f.mobileMoneyCard.performClick();
        ((ViewGroup) f.plansLayout).getChildAt(0).performClick();
        View send = f.getView().findViewById(R.id.btnAfterEnteringPhone);

        // An empty number is refused with the field's own error string.
        f.phoneNumberInput.setText("");
        send.performClick();
        assertEquals(f.getString(R.string.error_phone_field), String.valueOf(f.phoneNumberInput.getError()));

        // Four digits: refused with a different message from the empty-field one.
        f.phoneNumberInput.setText("0701");
        send.performClick();
        AppStart.idle(500);
        assertEquals("Invalid phone number. Please enter valid phone number", String.valueOf(f.phoneNumberInput.getError()));
        assertEquals(View.VISIBLE, f.phoneNumberStep.getVisibility());
        assertEquals(View.GONE, f.processingStep.getVisibility());
        // executor stays null, which the test takes as no payment request having been started.
        assertNull(f.executor);
    }

    @Test
    public void payingWithTooFewPointsIsRefused() throws Exception {
        // friend has 20 points; 100 buy a subscription.
        SubscribeFragment f = subscribeSheet("friend@example.com", "friend1234");
        f.startButton.performClick();
        // Hidden while the synced balance is below the price.
        assertEquals(View.GONE, f.pointsCard.getVisibility());
        // Closing the sheet lets play be pressed again with a different stored balance.
        f.getView().findViewById(R.id.btnClose).performClick();
        AppStart.idle(300);

        // a balance stored before the points were spent: the stand-in refuses, the code says why
        unnamed.AppUtils.putPrefString(home, "KEY_POINTS", "100");
        // Settings are already synced here, so one press opens the sheet.
        f = playNonFree();
        f.startButton.performClick();
        // Shown now that the stored KEY_POINTS reads 100.
        assertEquals(View.VISIBLE, f.pointsCard.getVisibility());
        f.pointsCard.performClick();
        AppStart.idle(1500);
        Dialog shown = null;
        // Earlier dialogs stay in the shown list; isShowing picks the one still on screen.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog && d.isShowing()) shown = d;
        assertNotNull(shown);
        // The 20 is the server's balance, not the 100 stored on the device.
        assertEquals("You have 20 points; 100 points are needed.",
                ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        // The progress dialog is closed once the refusal arrives.
        assertFalse(f.progressDialog.isShowing());
        assertFalse(unnamed.AppUtils.isSubscribed(home));
    }

    @Test
    public void theSettingsSyncStoresThePointsAndPayingWithThemLeavesTheRest() throws Exception {
        // A fresh account from AppStart.newUser; its email keys the points given next.
        String email = AppStart.newUser();
        ApiServer.givePoints(email, 110);
        // the first try starts the settings sync, whose answer stores the balance
        SubscribeFragment f = subscribeSheet(email, "secret12");
        f.startButton.performClick();
        assertEquals(View.VISIBLE, f.pointsCard.getVisibility());
        f.pointsCard.performClick();
        // The longer idle covers the payment and the sync that follows it.
        AppStart.idle(2500);
        // paid, the sync again: the account tab shows the stand-in's balance
        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_account);
        AppStart.idle(1500);
        com.renlera.frag.ProfileFragment profile = (com.renlera.frag.ProfileFragment) home.getSupportFragmentManager().findFragmentByTag("account");
        // 110 points given minus 100 spent leaves 10.
        assertEquals("10", profile.numPointsText.getText().toString());
    }
}
