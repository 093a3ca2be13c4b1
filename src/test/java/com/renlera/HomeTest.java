/*
 * Robolectric tests of HomeActivity as the launcher. They cover routing to login or to the feed,
 * the restart that follows the feed's feature grant, a share-account link, tab switching, the
 * account status dialogs the server's answers select, the device-error path, a watch link,
 * trimming of stored trailer downloads, and an offline start. setUp starts the server and sets
 * ANDROID_ID to the device id that login registers; a test that wants a device mismatch overwrites
 * it after logging in. startHome runs the startup provider before building the activity, then
 * idles two seconds for the first answers.
 */
package com.renlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renlera.activity.HomeActivity;
import com.renlera.activity.WatchingMediaActivity;
import com.renlera.frag.DownloadsContainerFragment;
import com.renlera.frag.FeedFragment;
import com.renlera.frag.MediaDetailsBottomSheet;
import com.renlera.frag.ProfileFragment;
import com.renlera.frag.SearchingFragment_2;

import org.junit.Before;
import org.junit.Test;

import stubs.ApiServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppUtils;
import unnamed.ExternalDownloadsDb;
import unnamed.IntentMediaItems;

/** The launcher: home screen and its tabs, the account status dialogs, deep links. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * This holds the application context, set again in each setUp. Preferences, settings and
     * shadows are all reached through it.
     */
    private Context context;

    @Before
    public void setUp() {
        AppStart.startServer();
        context = ApplicationProvider.getApplicationContext();
        // The device id the stand-in's login registered (AppStart.logIn).
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
    }

    private HomeActivity startHome(Intent intent) throws Exception {
        // The androidx.startup InitializationProvider is set up before the activity exists, so the
        // app's initializers have run by the time HomeActivity is created.
        Robolectric.setupContentProvider(InitializationProvider.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        AppStart.idle(2000);
        return home;
    }

    private static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        // This returns null instead of throwing when the dialog lacks the view. Tests can
        // therefore accept dialogs that have no title.
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void startShowsFeedForUserAndLoginForNewUser() throws Exception {
        // The grant is stored before the home screen starts, unlike in the next test, so the
        // feed's answer does not finish this home screen. That is why no further activity is
        // started at the end.
        AppStart.allowAllFeatures(); // as the feed grants (see the next test)
        Activity shown = AppStart.startLauncher().get();
        AppStart.idle(1500);
        // Before any login the launcher routes to the login screen. The target is compared by
        // class name.
        Intent next = shadowOf((Application) context).getNextStartedActivity();
        assertNotNull("a new user is sent to the login screen", next);
        assertEquals("com.renlera.activity.LoginRegActivity", next.getComponent().getClassName());

        AppStart.logIn("demo@example.com", "demo1234");
        HomeActivity home = startHome(new Intent(context, HomeActivity.class));
        Fragment feed = home.getSupportFragmentManager().findFragmentByTag("home");
        assertTrue(feed instanceof FeedFragment);
        TextView title = feed.getView().findViewById(R.id.headerTitle);
        assertTrue("the feed's featured item is shown", title.getText().length() > 0);
        assertNull(shadowOf((Application) context).getNextStartedActivity());
    }

    @Test
    public void feedsFeatureGrantRestartsHomeWithItsNavigation() throws Exception {
        AppStart.logIn("demo@example.com", "demo1234");
        HomeActivity home = startHome(new Intent(context, HomeActivity.class));
        // Without a stored grant the bottom navigation stays hidden. The feed's answer then sets
        // the flag, finishes this home screen and starts a new one, and the new one shows the
        // navigation.
        assertEquals(android.view.View.GONE, home.findViewById(R.id.bottom_navigation).getVisibility());
        // The feed's answer grants all features (a new install has none stored).
        assertTrue(App.allFeaturesAllowed);
        assertTrue(home.isFinishing());
        Intent restart = shadowOf((Application) context).getNextStartedActivity();
        home = Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.bottom_navigation).getVisibility());
    }

    @Test
    public void shareLinkOnAFreshInstallSwitchesOnceAndLeavesOneHome() throws Exception {
        AppStart.logIn("friend@example.com", "friend1234");
        // The friend logs in first only to obtain a user id and the share text the server builds
        // for it. The demo user logs in afterwards, so the link has to switch accounts.
        String friendId = AppUtils.getPrefString(context, "KEY_USER_ID", "");
        String text = AppStart.post("app.php", "action=ACTION_GET_SHARE_ACCOUNT_BODY&userId=" + friendId).getString("message");
        AppStart.logIn("demo@example.com", "demo1234");
        // No stored grant: the feed's grant restarts home while the link's switch recreates it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(text.replaceAll(".*(https://app\\.example/share_account/\\S+).*", "$1")));
        java.util.List<org.robolectric.android.controller.ActivityController<HomeActivity>> homes = new java.util.ArrayList<>();
        Robolectric.setupContentProvider(InitializationProvider.class);
        // Each activity that gets started is built in turn until none is left, so the whole chain
        // of restarts and recreations is followed. Afterwards exactly one home screen may still be
        // alive.
        for (Intent next = link.setClass(context, HomeActivity.class); next != null; next = shadowOf((Application) context).getNextStartedActivity()) {
            homes.add(Robolectric.buildActivity(HomeActivity.class, next).setup());
            AppStart.idle(2000);
        }
        assertEquals(friendId, AppUtils.getPrefString(context, "KEY_USER_ID", ""));
        assertEquals("one switch", 1, org.robolectric.shadows.ShadowToast.shownToastCount());
        java.util.List<HomeActivity> alive = new java.util.ArrayList<>();
        for (org.robolectric.android.controller.ActivityController<HomeActivity> home : homes) {
            if (!home.get().isFinishing() && !home.get().isDestroyed()) alive.add(home.get());
        }
        assertEquals(1, alive.size());
        assertEquals(android.view.View.VISIBLE, alive.get(0).findViewById(R.id.bottom_navigation).getVisibility());
    }

    @Test
    public void bottomNavigationSwitchesTabs() throws Exception {
        AppStart.logIn("demo@example.com", "demo1234");
        // The grant is set both in the preferences and in the static flag, so the home screen
        // starts with its navigation and is not restarted.
        AppUtils.putPrefString(context, "KEY_IS_ALLOWED_ALL_FEATURES", "true");
        App.allFeaturesAllowed = true;
        // The downloads tab binds the app's downloader service.
        AppStart.bindDownloaderService(context);
        HomeActivity home = startHome(new Intent(context, HomeActivity.class));
        BottomNavigationView nav = home.findViewById(R.id.bottom_navigation);
        assertEquals(android.view.View.VISIBLE, nav.getVisibility());

        nav.setSelectedItemId(R.id.nav_search);
        AppStart.idle(300);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("search") instanceof SearchingFragment_2);
        nav.setSelectedItemId(R.id.nav_downloads);
        AppStart.idle(300);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("downloads") instanceof DownloadsContainerFragment);
        // Search is gone after moving to downloads, so that tab is removed when left. The account
        // tab, in contrast, is only hidden after Back.
        assertNull("search left the container", home.getSupportFragmentManager().findFragmentByTag("search"));
        nav.setSelectedItemId(R.id.nav_account);
        AppStart.idle(300);
        Fragment account = home.getSupportFragmentManager().findFragmentByTag("account");
        assertTrue(account instanceof ProfileFragment);
        assertEquals(R.id.container, account.getId());
        assertTrue(account.isVisible());

        // Back from the account tab returns to the home tab instead of closing the activity.
        home.onBackPressed();
        AppStart.idle(300);
        assertEquals(R.id.nav_home, nav.getSelectedItemId());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("home").isVisible());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("account").isHidden());
    }

    @Test
    public void statusDialogsFollowTheServer() throws Exception {
        // A user with points enough to pay with them: "Use Points"
        String email = AppStart.newUser();
        ApiServer.givePoints(email, 150);
        AppStart.logIn(email, "secret12");
        startHome(new Intent(context, HomeActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("Use Points", text(dialog, androidx.appcompat.R.id.alertTitle));
        assertTrue(text(dialog, android.R.id.message).contains("points"));
        assertEquals("1", AppUtils.getPrefString(context, "KEY_IS_DEVICE_ENABLED", ""));
    }

    @Test
    public void noStatusDialogForAUserWithNothingToDo() throws Exception {
        // A new user has no subscription yet and no points: status_v2 "1" shows nothing.
        AppStart.logIn(AppStart.newUser(), "secret12");
        // The check passes if no dialog exists, if it has no title, or if its title is none of the
        // four status titles.
        startHome(new Intent(context, HomeActivity.class));
        assertEquals("1", AppUtils.getPrefString(context, "KEY_IS_DEVICE_ENABLED", ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || text(dialog, androidx.appcompat.R.id.alertTitle) == null
                || !text(dialog, androidx.appcompat.R.id.alertTitle).matches("Subscription Expiry|Use Points|Account Error|Device Error"));
    }

    @Test
    public void unknownDeviceGetsDeviceErrorThatOpensTheDevices() throws Exception {
        AppStart.logIn("friend@example.com", "friend1234");
        // ANDROID_ID is changed after login, so this device no longer matches the one registered.
        // The server then answers with a device error and "0" is stored.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "other-device");
        HomeActivity home = startHome(new Intent(context, HomeActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("Device Error", text(dialog, androidx.appcompat.R.id.alertTitle));
        assertEquals("0", AppUtils.getPrefString(context, "KEY_IS_DEVICE_ENABLED", ""));

        // "Devices" opens the account tab with the devices only: the list, no milestones.
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(1500);
        ProfileFragment devices = (ProfileFragment) home.getSupportFragmentManager().findFragmentByTag("account");
        assertEquals("EXTRA_SHOW_ONLY_DEVICES", devices.mode);
        assertTrue(devices.devices.size() > 0);
        assertTrue(devices.milestonesItems.isEmpty());
    }

    @Test
    public void watchDeepLinkOpensDetails() throws Exception {
        AppStart.logIn("demo@example.com", "demo1234");
        AppStart.allowAllFeatures();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/watch/105/"));
        link.setClass(context, HomeActivity.class);
        Robolectric.setupContentProvider(InitializationProvider.class);
        // Only create() is run first, and pending transactions are executed by hand. The
        // assertions below thus see the sheet the link adds during creation, before any request
        // has been answered.
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, link).create();
        HomeActivity home = controller.get();
        home.getSupportFragmentManager().executePendingTransactions();
        // The details sheet of that item, slug without the trailing slash.
        Fragment sheet = home.getSupportFragmentManager().findFragmentByTag("media_details");
        assertTrue(sheet instanceof MediaDetailsBottomSheet);
        assertEquals("105", sheet.getArguments().getString("ARG_MEDIA_SLUG"));
        assertEquals(1, sheet.getArguments().getInt("ARG_MEDIA_TYPE"));
        // Its details answer from the stand-in fills the sheet; no player starts by itself.
        controller.start().postCreate(null).resume().visible();
        AppStart.idle(2000);
        assertTrue(sheet.isAdded());
        assertNull(shadowOf((Application) context).getNextStartedActivity());
    }

    @Test
    public void startupKeepsOnlyTheNewestTrailerDownloadsUpToTheLimit() throws Exception {
        AppStart.logIn("demo@example.com", "demo1234");
        AppStart.allowAllFeatures(); // downloads are stored only then
        // Clearing the static instance makes getInstance open the database again for this test's
        // context, instead of reusing one from an earlier test.
        ExternalDownloadsDb.instance = null;
        ExternalDownloadsDb db = ExternalDownloadsDb.getInstance(context);
        for (int i = 0; i < 22; i++) { // the limit is 20
            db.insertDownload(1, "trailer_" + i, "10" + i, "http://media.example/t" + i + ".mp4", "", "Trailer " + i, "", "");
        }
        String trailers = "content_unique_id LIKE 'trailer_%'";
        startHome(new Intent(context, HomeActivity.class));
        // Seven seconds of main-looper time cover the startup's delay. The loop after it then
        // polls every 100 ms for up to ten seconds until at most 20 trailers remain.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7)); // the startup's delay
        for (int i = 0; i < 100 && DatabaseUtils.queryNumEntries(db.database, "direct_downloads_table_2", trailers) > 20; i++) {
            Thread.sleep(100);
        }
        assertEquals(20, DatabaseUtils.queryNumEntries(db.database, "direct_downloads_table_2", trailers));
        // With 22 rows inserted and a limit of 20, the two inserted first, trailer_0 and
        // trailer_1, are the ones removed.
        assertEquals("the two oldest go", 0, DatabaseUtils.queryNumEntries(db.database, "direct_downloads_table_2",
                "content_unique_id IN ('trailer_0', 'trailer_1')"));
    }

    @Test
    public void offlineStartShowsNoConnectionAndNoFeed() throws Exception {
        AppStart.logIn("demo@example.com", "demo1234");
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline. Home then shows only the toast and
        // never adds the feed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity home = startHome(new Intent(context, HomeActivity.class));
        assertEquals("No internet connection", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("home"));
    }
}
