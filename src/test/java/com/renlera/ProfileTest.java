/*
 * Exercises HomeActivity's account tab against the test server: My List, the logged-in devices
 * with rename and remove, referrals and invite links, and the contact buttons. Server state is
 * arranged and later read back through post(), which sends form bodies straight to the
 * api-v3/mobile endpoints as a second client would. openAccountTab() turns all features on, runs
 * the androidx.startup initializers, builds HomeActivity and switches to the account tab. The
 * device helpers find a row by its model text and drive that row's menu dialog.
 */
package com.renlera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.ListenableWorker;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renlera.activity.HomeActivity;
import com.renlera.frag.DownloadsContainerFragment;
import com.renlera.frag.ProfileFragment;
import com.renlera.frag.ReferralListFragment;
import com.renlera.workers.SyncSettingsWorker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import unnamed.AppUtils;

/** The account tab: the user's lists, the logged-in devices, the referrals. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private Context context;

    @Before
    public void setUp() {
        AppStart.startServer();
        context = ApplicationProvider.getApplicationContext();
        // Fixes this device's id, so the registration in newUserOnTwoDevices and the app's own
        // requests refer to the same device.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
    }

    /** A form POST to the stand-in, as another client of the same account would send. */
    private static JSONObject post(String endpoint, String... keyValues) throws Exception {
        // setDoOutput makes this a POST, and the body is written before the response is read.
        HttpURLConnection connection = (HttpURLConnection) new URL(AppStart.startServer().baseUrl() + "/api-v3/mobile/" + endpoint).openConnection();
        connection.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        // Reads keyValues as key and value pairs, URL-encoding only the values, so ("email",
        // "a@b") becomes email=a%40b. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        // getInputStream throws on an HTTP error status, and a reply that is not a JSON object
        // throws JSONException; either fails the test.
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), "UTF-8"));
    }

    /** A new user of the stand-in, signed in on this device and on a second one. */
    private static String newUserOnTwoDevices() throws Exception {
        // nanoTime makes the address unique, so repeated runs against the shared server never
        // reuse an account.
        String email = "profile" + System.nanoTime() + "@example.com";
        // Registration uses this device's id. The login below comes from "second-device" with
        // model "Second Phone", so the account lists two devices.
        post("register.php", "email", email, "password", "pass1234", "deviceId", "test-device", "device_type", "1");
        post("login.php", "email", email, "password", "pass1234", "deviceId", "second-device", "device_type", "1", "model", "Second Phone");
        AppStart.logIn(email, "pass1234");
        return email;
    }

    private ProfileFragment openAccountTab() throws Exception {
        // Both the stored preference and the static flag are set before the activity is built.
        AppUtils.putPrefString(context, "KEY_IS_ALLOWED_ALL_FEATURES", "true");
        App.allFeaturesAllowed = true;
        // Creates androidx.startup's InitializationProvider so its registered initializers run
        // before HomeActivity starts.
        Robolectric.setupContentProvider(InitializationProvider.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(context, HomeActivity.class)).setup().get();
        AppStart.idle(500);
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_account);
        // The tab gets 2.5 s for its loads. The lookup returns null if no fragment is tagged
        // "account".
        AppStart.idle(2500);
        return (ProfileFragment) home.getSupportFragmentManager().findFragmentByTag("account");
    }

    private static JSONArray devicesOnServer(String userId) throws Exception {
        return post("app.php", "action", "ACTION_GET_LOGGED_IN_DEVICES", "userId", userId).getJSONArray("devices");
    }

    private static View deviceRow(ProfileFragment profile, String model) {
        RecyclerView list = profile.devicesList;
        // Only rows currently attached to the RecyclerView are searched, and the model is matched
        // as a substring of the shown name.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txtDeviceName);
            if (name.getText().toString().contains(model)) {
                return list.getChildAt(i);
            }
        }
        // Throws rather than returning null; the remove test catches this to prove a row is gone.
        throw new AssertionError("no row for " + model);
    }

    /** Clicks a device row and picks an entry of its menu (0 rename, 1 remove). */
    private static void chooseOnDevice(ProfileFragment profile, String model, int which) {
        deviceRow(profile, model).findViewById(R.id.layoutDevice).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        // Builds the adapter's view for the chosen position and passes that position as both
        // position and id.
        items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
    }

    @Test
    public void accountTabShowsTheUsersLists() throws Exception {
        AppStart.logIn("friend@example.com", "friend1234");
        String userId = AppUtils.getPrefString(context, "KEY_USER_ID", "");
        // Added from another client; a second toggle if it was there already.
        if (!post("add-to-my-list.php", "userId", userId, "movie_slug", "104").getString("in_my_list").equals("true")) {
            post("add-to-my-list.php", "userId", userId, "movie_slug", "104");
        }
        ProfileFragment profile = openAccountTab();
        assertNotNull(profile);
        assertEquals("My List", profile.myListTitle.getText().toString());
        boolean found = false;
        for (Object item : profile.myListItems) {
            // A title counts as found if "104" appears in its toString or in any of its public
            // field values.
            found |= item.toString().contains("104") || String.valueOf(describe(item)).contains("104");
        }
        assertTrue("My List holds the added title: " + profile.myListItems, found);
    }

    private static String describe(Object item) {
        StringBuilder out = new StringBuilder();
        // getFields returns public fields only, inherited ones included, and they are joined with
        // spaces.
        for (java.lang.reflect.Field field : item.getClass().getFields()) {
            try {
                out.append(field.get(item)).append(' ');
            } catch (IllegalAccessException ignored) {
                // public fields only
            }
        }
        return out.toString();
    }

    @Test
    public void renameDeviceRefusesEmptyNameAndSendsAName() throws Exception {
        newUserOnTwoDevices();
        String userId = AppUtils.getPrefString(context, "KEY_USER_ID", "");
        ProfileFragment profile = openAccountTab();
        // The two entries come from the registration and the second login.
        assertEquals(2, profile.devices.size());

        chooseOnDevice(profile, "Second Phone", 0);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView input = rename.findViewById(R.id.input);
        input.setText("");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(800);
        assertEquals("No name entered", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 2; i++) {
            // The empty name is refused locally, so neither device's custom_name changes on the
            // server.
            assertEquals("", devicesOnServer(userId).getJSONObject(i).getString("custom_name"));
        }

        chooseOnDevice(profile, "Second Phone", 0);
        rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.input)).setText("Kitchen Tablet");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(1500);
        // Expects the server's list in login order, so index 1 is the second device.
        assertEquals("Kitchen Tablet", devicesOnServer(userId).getJSONObject(1).getString("custom_name"));
        assertNotNull(deviceRow(profile, "Kitchen Tablet"));
    }

    @Test
    public void removeDeviceRemovesItFromTheList() throws Exception {
        newUserOnTwoDevices();
        String userId = AppUtils.getPrefString(context, "KEY_USER_ID", "");
        ProfileFragment profile = openAccountTab();
        chooseOnDevice(profile, "Second Phone", 1);
        AppStart.idle(1500);
        assertEquals(1, devicesOnServer(userId).length());
        // The adapter drops the removed row as well as the server.
        assertEquals(1, profile.devicesList.getAdapter().getItemCount());
        boolean listed = true;
        try {
            deviceRow(profile, "Second Phone");
        } catch (AssertionError noRow) {
            listed = false;
        }
        assertFalse("the removed device is still listed", listed);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void referralsListShowsTheServersReferrals() throws Exception {
        AppStart.logIn("demo@example.com", "demo1234");
        ProfileFragment profile = openAccountTab();
        profile.referralHistoryButton.performClick();
        AppStart.idle(1500);
        ReferralListFragment referrals = (ReferralListFragment) profile.getChildFragmentManager().findFragmentByTag("dialog");
        assertNotNull(referrals);
        assertEquals(1, referrals.referrals.size());
        assertTrue(describe(referrals.referrals.get(0)).contains("friend@example.com"));
        RecyclerView list = referrals.getView().findViewById(R.id.list_referrals);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    private Intent nextStarted() {
        return shadowOf((Application) context).getNextStartedActivity();
    }

    @Test
    public void invitedFriendJoinsTheInvitersReferrals() throws Exception {
        AppStart.logIn(AppStart.newUser(), "secret12");
        String inviterId = AppUtils.getPrefString(context, "KEY_USER_ID", "");
        openAccountTab().inviteButton.performClick();
        // The invite starts a chooser, and the share text sits in its wrapped EXTRA_INTENT. The
        // link runs from the invite URL to the end of the text.
        String text = nextStarted().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        String link = text.substring(text.indexOf("https://app.example/invite/"));

        String friend = AppStart.newUser();
        AppStart.logIn(friend, "secret12");
        // Opening HomeActivity with the link while the friend is signed in records the referral
        // for the inviter, with awarded set to 1.
        Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        AppStart.idle(1500);
        JSONObject referral = post("get-referrals.php", "userId", inviterId).getJSONArray("referrals").getJSONObject(0);
        assertEquals(friend, referral.getString("referred"));
        assertEquals(1, referral.getInt("awarded"));

        openAccountTab().enterCodeButton.performClick();
        AlertDialog enter = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) enter.findViewById(R.id.input)).setText("made-up");
        enter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(1500);
        // The refusal toast quotes the code as entered.
        assertEquals("'made-up' is not a valid referral code.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactButtonsUseTheSyncedLinks() throws Exception {
        AppStart.logIn(AppStart.newUser(), "secret12");
        // The settings sync stores the chat, phone and email contacts the buttons below open.
        assertEquals(ListenableWorker.Result.success(), PlayerTest.runWorker(SyncSettingsWorker.class));
        AppUtils.putPrefString(context, "HAS_ACCEPTED_PRIVACY_POLICY", "true");
        // The downloads tab binds the app's downloader service.
        AppStart.bindDownloaderService(context);
        ProfileFragment profile = openAccountTab();
        profile.whatsappFab.performClick();
        assertEquals("https://chat.example/support", nextStarted().getDataString());
        profile.extendedFab.performClick();
        assertEquals("https://chat.example/support", nextStarted().getDataString());
        profile.callFab.performClick();
        assertEquals("tel:+10000000000", nextStarted().getDataString());
        profile.emailFab.performClick();
        // The email button also starts a chooser; the wrapped intent lists the support address in
        // EXTRA_EMAIL.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        profile.getView().findViewById(R.id.txtPrivacyPolicy).performClick();
        // The privacy text opens a dialog whose message is the privacy_policy_content string.
        TextView policy = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(context.getString(R.string.privacy_policy_content), policy.getText().toString());

        HomeActivity home = (HomeActivity) profile.getActivity();
        home.openDownloadsTab(0);
        AppStart.idle(1000);
        DownloadsContainerFragment downloads = (DownloadsContainerFragment) home.getSupportFragmentManager().findFragmentByTag("downloads");
        // The in-app downloads page has its own fab, which opens the same synced chat link.
        downloads.inAppFragment.getView().findViewById(R.id.extended_fab).performClick();
        assertEquals("https://chat.example/support", nextStarted().getDataString());
    }
}
