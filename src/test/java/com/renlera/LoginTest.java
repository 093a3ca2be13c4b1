/*
 * Drives the app's account screens under Robolectric against the local server that
 * AppStart.startServer runs, and checks what the screens show and what AppUtils stores. Each test
 * builds a screen (LoginRegActivity, LoginsContainerActivity or LoginWithGoogleActivity), fills
 * its fields and clicks. It then lets the server's answer arrive with AppStart.idle before reading
 * the latest dialog, the next started activity or the stored login. The static post helper acts as
 * other devices by calling the same server directly, which is how the too-many-devices tests set
 * up existing sessions. setUp must run first: it starts the server, gives the device an ANDROID_ID
 * and runs the startup providers so WorkManager is ready when the login screen schedules its sync.
 */
package com.renlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.renlera.activity.HomeActivity;
import com.renlera.activity.LoginRegActivity;
import com.renlera.activity.LoginWithGoogleActivity;
import com.renlera.activity.LoginsContainerActivity;
import com.renlera.frag.LoginManualFragment;
import com.renlera.frag.RegisterationFrag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AppUtils;

/** The account jobs: login, too many devices, registration, reset, device account, Google, logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Counter added to System.nanoTime in newEmail so two addresses made within the same
     * nanosecond still differ; being static, it keeps counting across every test of the class.
     */
    private static final AtomicInteger UNIQUE = new AtomicInteger();

    /**
     * Application context, set again by setUp before every test; its shadow is what records
     * started activities and granted permissions.
     */
    private Application app;

    @Before
    public void setUp() {
        // Started before any screen is built, so every request a screen sends afterwards has a
        // server to answer it.
        AppStart.startServer();
        app = ApplicationProvider.getApplicationContext();
        // A device has an ANDROID_ID (the app's device id); Robolectric's settings start without one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "login-test-device");
        // The manifest's startup providers (WorkManager's among them) run before any screen, as on a device.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class);
    }

    private static String newEmail() {
        return "login" + System.nanoTime() + "-" + UNIQUE.incrementAndGet() + "@example.com";
    }

    /** A form POST to the stand-in, as another device would send it; returns the answer. */
    private static org.json.JSONObject post(String endpoint, String... pairs) throws Exception {
        // Builds the address from the running server's base and the endpoint name, so register.php
        // becomes the base plus /api-v3/mobile/register.php; setDoOutput turns the request into a
        // POST with a body.
        HttpURLConnection c = (HttpURLConnection) new URL(AppStart.startServer().baseUrl() + "/api-v3/mobile/" + endpoint).openConnection();
        c.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // Reading the input stream sends the request and waits for the answer; an error status
        // makes getInputStream throw and fails the test, and the body must parse as one JSON
        // object.
        try (InputStream in = c.getInputStream()) {
            return new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    /**
     * Reads the newest dialog Robolectric recorded, which can be one shown earlier in the test and
     * already dismissed; returns null when that dialog has no standard message view.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * The latest dialog must be an AppCompat AlertDialog or the cast throws; idling the main
     * looper afterwards lets the click's handlers and any screen change finish before the next
     * assertion.
     */
    private static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Each call consumes one recorded start, so a second call returns the start after it, or null
     * when there is none.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * setup runs create, start and resume, so the screen's views and click listeners are ready
     * when it returns.
     */
    private LoginRegActivity loginScreen() {
        return Robolectric.buildActivity(LoginRegActivity.class).setup().get();
    }

    /** Opens the manual form on the login screen, fills it and presses log in. */
    private void logInByForm(LoginRegActivity login, String email, String password) throws Exception {
        // The email and password fields sit in the manual layout, which stays hidden until this
        // button is pressed, as newUserStartsOnLoginScreen checks.
        login.findViewById(R.id.btn_manual_login).performClick();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Gives the login request time to reach the server and its answer time to be handled on
        // the main thread before the caller asserts.
        AppStart.idle(1500);
    }

    @Test
    public void newUserStartsOnLoginScreen() throws Exception {
        // Set before the launcher starts, so the launcher's routing for a new user does not depend
        // on the feature grant.
        AppStart.allowAllFeatures(); // as the feed grants: no restart of home with the grant
        AppStart.startLauncher();
        AppStart.idle(500);
        // With no stored login, the launcher's first recorded start must be the login screen.
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(LoginRegActivity.class.getName(), next.getComponent().getClassName());
        // Built from the launcher's intent, so the screen gets whatever that start carried.
        LoginRegActivity login = Robolectric.buildActivity(LoginRegActivity.class, next).setup().get();
        // The login screen's setup schedules the settings sync (plans, links), every 6 hours.
        assertEquals(6 * 3600 * 1000L, androidx.work.WorkManager.getInstance(app).getWorkInfosForUniqueWork("SyncSettingsWorker")
                .get().get(0).getPeriodicityInfo().getRepeatIntervalMillis());
        // A sync before anyone signs in is refused by the server and ends as a failure.
        assertEquals(androidx.work.ListenableWorker.Result.failure(), PlayerTest.runWorker(com.renlera.workers.SyncSettingsWorker.class));
        // The email form starts hidden behind its button; one click reveals it.
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_manual_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.manualLoginLayout).getVisibility());
        login.findViewById(R.id.btn_manual_login).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.manualLoginLayout).getVisibility());
    }

    @Test
    public void emailLoginOpensHome() throws Exception {
        LoginRegActivity login = loginScreen();
        logInByForm(login, "demo@example.com", "demo1234");
        // A successful answer both starts HomeActivity and finishes the login screen, and stores
        // the email and the logged-in state.
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("demo@example.com", AppUtils.getUserEmail(app));
        assertTrue(AppUtils.isLoggedIn(app));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginRegActivity login = loginScreen();
        logInByForm(login, "demo@example.com", "not-the-password");
        // The dialog shows the server's own message word for word.
        assertEquals("Wrong password for demo@example.com.", dialogMessage());
        assertNull(nextStarted());
        assertTrue(!AppUtils.isLoggedIn(app));
        // The progress dialog must be dismissed on the error path as well, not only on success.
        assertTrue(!login.progressDialog.isShowing());
    }

    @Test
    public void tooManyDevicesOffersToLogTheOthersOut() throws Exception {
        // Registering counts as one session and each login as another, so three sessions exist on
        // other devices before this device tries, and its login is refused with an offer instead.
        String email = newEmail();
        post("register.php", "email", email, "password", "pw123456", "deviceId", "other-1");
        post("login.php", "email", email, "password", "pw123456", "deviceId", "other-2");
        post("login.php", "email", email, "password", "pw123456", "deviceId", "other-3");
        LoginRegActivity login = loginScreen();
        logInByForm(login, email, "pw123456");
        assertTrue(dialogMessage(), dialogMessage().contains("already logged in on 3 devices"));
        assertNull(nextStarted());
        // The positive button asks the server to log the other devices out; the screen stays open
        // with its fields still filled, which is why log in can be pressed again without retyping.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        AppStart.idle(1500);
        assertEquals("Logged out 3 other devices. You can log in now.", dialogMessage());
        login.findViewById(R.id.btn_login).performClick();
        AppStart.idle(1500);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(email, AppUtils.getUserEmail(app));
    }

    @Test
    public void loginFormInTheContainerAlsoOffersToLogTheOtherDevicesOut() throws Exception {
        String email = newEmail();
        post("register.php", "email", email, "password", "pw123456", "deviceId", "other-1");
        post("login.php", "email", email, "password", "pw123456", "deviceId", "other-2");
        post("login.php", "email", email, "password", "pw123456", "deviceId", "other-3");
        // With no action the container opens on LoginManualFragment, so the same refusal is tested
        // through the fragment form.
        LoginsContainerActivity host = Robolectric.buildActivity(LoginsContainerActivity.class).setup().get();
        assertTrue(shown(host) instanceof LoginManualFragment);
        ((EditText) host.findViewById(R.id.email)).setText(email);
        ((EditText) host.findViewById(R.id.password)).setText("pw123456");
        host.findViewById(R.id.btn_login).performClick();
        AppStart.idle(1500);
        assertTrue(dialogMessage(), dialogMessage().contains("already logged in on 3 devices"));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        AppStart.idle(1500);
        assertEquals("Logged out 3 other devices. You can log in now.", dialogMessage());
        // After the logout offer is accepted the container stays open and nothing is stored; the
        // user still has to press log in again.
        assertTrue(!host.isFinishing());
        assertTrue(!AppUtils.isLoggedIn(app));
    }

    /** The login screen's "forgot password" opens the reset form in the logins container. */
    private LoginsContainerActivity resetScreen() {
        // The reset button lives in the manual layout, so that layout is opened first; the
        // container is built from the intent the login screen started, which carries
        // ACTION_RESET_PW.
        LoginRegActivity login = loginScreen();
        login.findViewById(R.id.btn_manual_login).performClick();
        login.findViewById(R.id.btn_reset_pw).performClick();
        Intent next = nextStarted();
        assertEquals("ACTION_RESET_PW", next.getAction());
        return Robolectric.buildActivity(LoginsContainerActivity.class, next).setup().get();
    }

    private static Fragment shown(LoginsContainerActivity host) {
        // Idles the main looper first so pending fragment transactions are committed before the
        // fragment lookup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void passwordResetSendsItsRequest() throws Exception {
        LoginsContainerActivity host = resetScreen();
        ((EditText) host.findViewById(R.id.email)).setText("nobody-here@example.com");
        host.findViewById(R.id.btn_reset).performClick();
        AppStart.idle(1500);
        // For an unknown address the form stays open after the dialog closes, so a second address
        // can be tried on the same screen.
        assertEquals("No account uses the email nobody-here@example.com.", dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(!host.isFinishing());

        ((EditText) host.findViewById(R.id.email)).setText("friend@example.com");
        host.findViewById(R.id.btn_reset).performClick();
        AppStart.idle(1500);
        assertEquals("We sent instructions to reset your password to friend@example.com.", dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // A known address closes the container once its confirmation dialog is dismissed.
        assertTrue(host.isFinishing());
    }

    @Test
    public void registerThenLogInLandsOnHome() throws Exception {
        // Kept as a controller so the login screen can be paused and resumed once the container
        // has stored a login.
        org.robolectric.android.controller.ActivityController<LoginRegActivity> login = Robolectric.buildActivity(LoginRegActivity.class).setup();
        login.get().findViewById(R.id.btn_manual_login).performClick();
        login.get().findViewById(R.id.btn_reset_pw).performClick();
        LoginsContainerActivity host = Robolectric.buildActivity(LoginsContainerActivity.class, nextStarted()).setup().get();
        // The reset path is only a way into the container; its extended button switches it to the
        // registration form.
        host.findViewById(R.id.extended_fab).performClick();
        assertTrue(shown(host) instanceof RegisterationFrag);
        String email = newEmail();
        ((EditText) host.findViewById(R.id.email)).setText(email);
        ((EditText) host.findViewById(R.id.password)).setText("secret99");
        host.findViewById(R.id.btn_signup).performClick();
        AppStart.idle(1500);
        assertEquals("Account created for " + email + ".", dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Confirming the new account switches back to the login fragment without logging in, so
        // the test logs in by hand next.
        assertTrue(shown(host) instanceof LoginManualFragment);

        ((EditText) host.findViewById(R.id.email)).setText(email);
        ((EditText) host.findViewById(R.id.password)).setText("secret99");
        host.findViewById(R.id.btn_login).performClick();
        AppStart.idle(1500);
        assertTrue(host.isFinishing());
        assertEquals(email, AppUtils.getUserEmail(app));
        assertTrue(AppUtils.isLoggedIn(app));
        // Back on the login screen, it closes itself, uncovering the home screen that opened it.
        login.pause().resume();
        assertTrue(login.get().isFinishing());
    }

    @Test
    public void registrationRefusesEmptyPasswordAndMalformedEmailBeforeAnyRequest() throws Exception {
        // ACTION_REGISTER opens the container directly on the registration form.
        Intent register = new Intent(app, LoginsContainerActivity.class).setAction("ACTION_REGISTER");
        LoginsContainerActivity host = Robolectric.buildActivity(LoginsContainerActivity.class, register).setup().get();
        RegisterationFrag form = (RegisterationFrag) shown(host);
        form.emailInput.setText("not-an-email");
        form.passwordInput.setText("");
        host.findViewById(R.id.btn_signup).performClick();
        // Validation runs in order: the empty password is reported first, even though the email is
        // malformed too.
        assertNotNull(form.passwordInput.getError());
        form.passwordInput.setText("secret99");
        host.findViewById(R.id.btn_signup).performClick();
        // With a password present the malformed email is caught, still before any request is sent.
        assertNotNull(form.emailInput.getError());
        AppStart.idle(500);
        // No dialog at all means no server answer was ever shown.
        assertNull(ShadowDialog.getLatestDialog());
        // Probes the server for the address: the test expects status 1 here, while
        // deviceAccountChooserLogsInWithThatAccount expects 0 for an address that did get an
        // account, so this shows no account was created.
        assertEquals("1", post("reset-password.php", "email", "not-an-email").getString("status"));
    }

    @Test
    public void welcomeScreenLeadsToRegistrationAndLogin() throws Exception {
        Intent welcome = new Intent(app, LoginsContainerActivity.class).setAction("ACTION_WELCOME");
        LoginsContainerActivity host = Robolectric.buildActivity(LoginsContainerActivity.class, welcome).setup().get();
        host.findViewById(R.id.btn_start).performClick();
        // The start button shows registration; popping the back stack leaves a fragment whose
        // extended button leads to the login form.
        assertTrue(shown(host) instanceof RegisterationFrag);
        host.getSupportFragmentManager().popBackStackImmediate();
        ((View) shown(host).getView().findViewById(R.id.extended_fab)).performClick();
        assertTrue(shown(host) instanceof LoginManualFragment);
    }

    @Test
    public void deviceAccountChooserLogsInWithThatAccount() throws Exception {
        String email = newEmail();
        // Adds a Google-type account and grants GET_ACCOUNTS up front, so the button goes straight
        // to the account chooser instead of asking for the permission.
        shadowOf(AccountManager.get(app)).addAccount(new Account(email, "com.google"));
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        LoginRegActivity login = loginScreen();
        login.findViewById(R.id.btnSignInWithEmail).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(login).getNextStartedActivityForResult();
        // The chooser runs under request code 3; without the permission the same button first asks
        // for it under code 2, as the next test shows.
        assertEquals(3, chooser.requestCode);
        // Returns the chosen account as the chooser would; the login uses its name as the email,
        // and no password is typed.
        shadowOf(login).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email).putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.google"));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(email, AppUtils.getUserEmail(app));
        AppStart.idle(1500);
        // Once the login answer has been handled, the server's status for the address shows it now
        // has an account.
        assertEquals("0", post("reset-password.php", "email", email).getString("status"));
    }

    @Test
    public void deniedAccountsPermissionOrCancelledChooserRevealsTheEmailForm() throws Exception {
        LoginRegActivity login = loginScreen();
        login.findViewById(R.id.btnSignInWithEmail).performClick();
        assertEquals(2, shadowOf(login).getNextStartedActivityForResult().requestCode);
        // Delivers a denial by hand; the login screen falls back to revealing the email form.
        login.onRequestPermissionsResult(2, new String[]{Manifest.permission.GET_ACCOUNTS}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, login.findViewById(R.id.manualLoginLayout).getVisibility());

        login.findViewById(R.id.btn_manual_login).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        login.findViewById(R.id.btnSignInWithEmail).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(login).getNextStartedActivityForResult();
        // With the permission granted, a cancelled chooser also leaves the form shown and stores
        // no email.
        shadowOf(login).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, login.findViewById(R.id.manualLoginLayout).getVisibility());
        assertEquals("", AppUtils.getUserEmail(app));
    }

    @Test
    public void failedGoogleSignInFallsBackToTheDeviceAccount() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        LoginRegActivity login = loginScreen();
        login.findViewById(R.id.google_signInButton).performClick();
        ShadowActivity.IntentForResult toGoogle = shadowOf(login).getNextStartedActivityForResult();
        // The Google button starts LoginWithGoogleActivity for a result; that screen in turn
        // starts its own sign-in request, which is cancelled below.
        assertEquals(582, toGoogle.requestCode);
        org.robolectric.android.controller.ActivityController<LoginWithGoogleActivity> googleScreen = Robolectric.buildActivity(LoginWithGoogleActivity.class, toGoogle.intent).setup();
        LoginWithGoogleActivity google = googleScreen.get();
        ShadowActivity.IntentForResult signIn = shadowOf(google).getNextStartedActivityForResult();
        shadowOf(google).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("Login with Google Failed. Try logging in with Email Account", dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Closing the failure dialog finishes the Google screen with RESULT_CANCELED; the test
        // then passes that result back to the login screen itself.
        assertTrue(google.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(google).getResultCode());
        googleScreen.pause().stop().destroy();
        AppStart.idle(300);

        // The login screen answers a failed Google result by falling back to the device-account
        // chooser (code 3), with the email button visible.
        shadowOf(login).receiveResult(toGoogle.intent, shadowOf(google).getResultCode(), shadowOf(google).getResultIntent());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btnSignInWithEmail).getVisibility());
        assertEquals(3, shadowOf(login).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void googleAccountGoesToFirebaseAndItsRefusalOffersEmail() throws Exception {
        // Built on its own, without the login screen, so only its handling of the sign-in answer
        // is exercised.
        LoginWithGoogleActivity google = Robolectric.buildActivity(LoginWithGoogleActivity.class).setup().get();
        ShadowActivity.IntentForResult signIn = shadowOf(google).getNextStartedActivityForResult();
        // The sign-in screen's answer: the chosen Google account.
        Intent chosen = new Intent().putExtra("googleSignInAccount",
                com.google.android.gms.auth.api.signin.GoogleSignInAccount.fromAccount(new Account("friend@example.com", "com.google")))
                .putExtra("googleSignInStatus", com.google.android.gms.common.api.Status.RESULT_SUCCESS);
        // The extras hold the account and the status the screen reads from the sign-in answer.
        shadowOf(google).receiveResult(signIn.intent, Activity.RESULT_OK, chosen);
        // The account was taken (no failure yet): Firebase's answer comes back on the main thread.
        assertNull(ShadowDialog.getLatestDialog());
        AppStart.idle(300);
        // Firebase's refusal ends in the same failure dialog as a cancelled sign-in, a signed-out
        // status line and no stored email.
        assertEquals("Login with Google Failed. Try logging in with Email Account", dialogMessage());
        assertEquals(google.getString(R.string.signed_out), google.statusText.getText().toString());
        assertEquals("", AppUtils.getUserEmail(app));
    }

    @Test
    public void logoutReturnsToTheLoginScreen() throws Exception {
        AppStart.logIn("friend@example.com", "friend1234");
        // The flag is set both in preferences and in App.allFeaturesAllowed, so the launcher opens
        // HomeActivity directly; the assertNull below checks that nothing else was started.
        AppUtils.putPrefString(app, "KEY_IS_ALLOWED_ALL_FEATURES", "true");
        App.allFeaturesAllowed = true; // as read from that setting at the app's start
        HomeActivity home = (HomeActivity) AppStart.startLauncher().get();
        AppStart.idle(1500);
        assertNull(nextStarted());
        // The logout button sits on the account tab, so that tab is selected and given time to
        // show first.
        home.bottomNav.setSelectedItemId(R.id.nav_account);
        AppStart.idle(500);
        home.findViewById(R.id.logout).performClick();
        // The click clears the login at once, before any idling, and starts the login screen.
        assertTrue(!AppUtils.isLoggedIn(app));
        Intent next = nextStarted();
        assertEquals(LoginRegActivity.class.getName(), next.getComponent().getClassName());
    }
}
