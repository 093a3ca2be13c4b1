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

    private static final AtomicInteger UNIQUE = new AtomicInteger();

    private Application app;

    @Before
    public void setUp() {
        AppStart.startServer();
        app = ApplicationProvider.getApplicationContext();
        org.robolectric.shadows.ShadowLog.stream = System.out; // DEBUG
        // A device has an ANDROID_ID (the app's device id); Robolectric's settings start without one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "login-test-device");
    }

    private static String newEmail() {
        return "login" + System.nanoTime() + "-" + UNIQUE.incrementAndGet() + "@example.com";
    }

    /** A form POST to the stand-in, as another device would send it; returns the answer. */
    private static org.json.JSONObject post(String endpoint, String... pairs) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppStart.startServer().baseUrl() + "/api-v3/mobile/" + endpoint).openConnection();
        c.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        try (InputStream in = c.getInputStream()) {
            return new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private LoginRegActivity loginScreen() {
        return Robolectric.buildActivity(LoginRegActivity.class).setup().get();
    }

    /** Opens the manual form on the login screen, fills it and presses log in. */
    private void logInByForm(LoginRegActivity login, String email, String password) throws Exception {
        login.findViewById(R.id.btn_manual_login).performClick();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        AppStart.idle(1500);
    }

    @Test
    public void newUserStartsOnLoginScreen() throws Exception {
        AppStart.startLauncher();
        AppStart.idle(500);
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(LoginRegActivity.class.getName(), next.getComponent().getClassName());
        LoginRegActivity login = Robolectric.buildActivity(LoginRegActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_manual_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.manualLoginLayout).getVisibility());
        login.findViewById(R.id.btn_manual_login).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.manualLoginLayout).getVisibility());
    }

    @Test
    public void emailLoginOpensHome() throws Exception {
        LoginRegActivity login = loginScreen();
        logInByForm(login, "demo@example.com", "demo1234");
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("demo@example.com", AppUtils.getUserEmail(app));
        assertTrue(AppUtils.isLoggedIn(app));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginRegActivity login = loginScreen();
        logInByForm(login, "demo@example.com", "not-the-password");
        assertEquals("Wrong password for demo@example.com.", dialogMessage());
        assertNull(nextStarted());
        assertTrue(!AppUtils.isLoggedIn(app));
        assertTrue(!login.progressDialog.isShowing());
    }
}
