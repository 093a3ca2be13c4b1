/*
 * Boots the app end to end under Robolectric and prints the screen it lands on, through public
 * static helpers that other tests can also use. startServer must run before anything that calls
 * the app's API: it starts the server once per JVM, sets the base URL property, seeds ANDROID_ID
 * and drops earlier tests' broadcast receivers. newUser, logIn and post all reach it through
 * startServer. The start test fakes the host pieces (process name, downloader binding, validated
 * network) before startLauncher, then idles the looper and follows each activity the app starts,
 * in turn.
 */
package com.renlera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubs.ApiServer;

/**
 * The app's start under Robolectric, its host here: `mvn -q test -Dtest=AppStart`. It does the
 * host's part and nothing more: Robolectric creates the application from the manifest, this
 * starts the API stand-in and points the app's setting at it, runs the manifest's initialisation
 * providers, starts the activity that answers the MAIN/LAUNCHER intent, lets the screen load and
 * prints what it shows (the visible views with their ids and texts).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * This is static for the whole JVM. The server and the renlera.api.base property are set once,
     * so later tests reuse the same port and the server's accumulated data.
     */
    private static ApiServer server;

    /**
     * Starts the API stand-in on a free loopback port, once for the whole run, and points the
     * app's setting at it (the app's request queue reads the setting when it is first made).
     */
    public static synchronized ApiServer startServer() {
        // This runs on every call, not only the first, because each test gets a new application.
        // Repeat calls within one test return at once.
        forgetEarlierTestsReceivers();
        // A device always has an ANDROID_ID (the app sends it as its device id); Robolectric
        // sets none.
        android.content.ContentResolver resolver = ApplicationProvider.<Context>getApplicationContext().getContentResolver();
        // An ANDROID_ID that is already set is kept; one is written only when none exists.
        if (android.provider.Settings.Secure.getString(resolver, android.provider.Settings.Secure.ANDROID_ID) == null) {
            android.provider.Settings.Secure.putString(resolver, android.provider.Settings.Secure.ANDROID_ID, "robolectric-device");
        }
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("renlera.api.base", server.baseUrl());
        }
        return server;
    }

    /**
     * LocalBroadcastManager is one static instance for the whole run, while each test gets a new
     * application: receivers that screens of earlier tests registered (and, unlike on a device,
     * never got to unregister) are dropped once per test, so only this test's application hears
     * broadcasts.
     */
    private static Object cleanedFor;

    private static void forgetEarlierTestsReceivers() {
        Context context = ApplicationProvider.getApplicationContext();
        // This compares by identity with the last cleaned application. The first call in a test
        // cleans, and later calls in the same test return at once.
        if (context == cleanedFor) {
            return;
        }
        cleanedFor = context;
        androidx.localbroadcastmanager.content.LocalBroadcastManager broadcasts =
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context);
        try {
            // mReceivers is read by reflection. If the field is absent, getDeclaredField throws,
            // and the IllegalStateException below ends the run.
            java.lang.reflect.Field field = broadcasts.getClass().getDeclaredField("mReceivers");
            field.setAccessible(true);
            java.util.Map<?, ?> receivers;
            synchronized (broadcasts) {
                // The map is copied first because unregisterReceiver edits it. Iterating the live
                // HashMap while removing would throw ConcurrentModificationException.
                receivers = new java.util.HashMap<>((java.util.Map<?, ?>) field.get(broadcasts));
            }
            // Only this App's download receiver survives. Every other receiver in the map at this
            // point is dropped, including any this test registered before its first startServer
            // call.
            Object current = context instanceof App ? ((App) context).downloadReceiver : null;
            for (Object receiver : receivers.keySet()) {
                if (receiver != current) {
                    broadcasts.unregisterReceiver((android.content.BroadcastReceiver) receiver);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The stand-in's feed grants all features and the app reads the stored grant when it starts:
     * this stands for a start after that (undo with App.allFeaturesAllowed = false).
     */
    public static void allowAllFeatures() {
        // Both the stored preference and the static flag are set, so code reading either one sees
        // the grant.
        unnamed.AppUtils.putPrefString(ApplicationProvider.getApplicationContext(), "KEY_IS_ALLOWED_ALL_FEATURES", "true");
        App.allFeaturesAllowed = true;
    }

    /**
     * This counts the users made in this JVM and numbers the generated emails.
     */
    private static int users;

    /** Registers a new user on the stand-in (password "secret12") and returns its email. */
    public static String newUser() throws Exception {
        // The counter plus nanoTime keeps each email unique, both across calls in one run and
        // across runs against the same server.
        String email = "user" + (++users) + "." + System.nanoTime() + "@example.com";
        // The register answer is not checked here.
        post("register.php", "email=" + java.net.URLEncoder.encode(email, "UTF-8")
                + "&password=secret12&phone=0700000009&deviceId=" + deviceId() + "&device_type=1");
        return email;
    }

    /** The device id the app sends (its ANDROID_ID). */
    private static String deviceId() {
        // startServer seeds ANDROID_ID before AppUtils reads it as the device id.
        startServer();
        return unnamed.AppUtils.getDeviceId(ApplicationProvider.getApplicationContext());
    }

    static org.json.JSONObject post(String file, String body) throws Exception {
        // Posts a raw form body to the mobile API path and parses the whole response as one JSON
        // object. An HTTP error status makes getInputStream throw IOException, and a non-JSON body
        // throws JSONException.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                new java.net.URL(startServer().baseUrl() + "/api-v3/mobile/" + file).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes("UTF-8"));
        return new org.json.JSONObject(new String(connection.getInputStream().readAllBytes(), "UTF-8"));
    }

    /**
     * Signs a user of the stand-in in for a test that starts behind the login screen: the
     * stand-in's login answer is stored under the keys the app's own login stores.
     */
    public static void logIn(String email, String password) throws Exception {
        String body = "email=" + java.net.URLEncoder.encode(email, "UTF-8")
                + "&password=" + java.net.URLEncoder.encode(password, "UTF-8") + "&deviceId=" + deviceId() + "&device_type=1";
        org.json.JSONObject answer = post("login.php", body);
        if ("4".equals(answer.optString("status"))) {
            // Too many devices: the user lets the app log the other devices out (E08), as the
            // login screen offers.
            post("login-logout-other-devices.php", body);
            // The retry's answer replaces the first one, whatever its status.
            answer = post("login.php", body);
        }
        Context context = ApplicationProvider.getApplicationContext();
        // getString throws JSONException when a key is missing, so a failed login stops the test
        // at the first absent key.
        unnamed.AppUtils.putPrefString(context, "KEY_USER_ID", answer.getString("id"));
        unnamed.AppUtils.putPrefString(context, "KEY_USER_EMAIL", answer.getString("email"));
        unnamed.AppUtils.putPrefString(context, "KEY_IS_THERE_VALID_SUBSCRIPTION", answer.getString("isThereValidSubscription"));
    }

    /** Runs the main looper until the app's requests to the stand-in have come back. */
    public static void idle(long millis) throws InterruptedException {
        // This loop runs on wall-clock time, idling the main looper about every 20 ms so results
        // posted from network threads get handled. For example, idle(3000) makes about 150 rounds,
        // and a final idle after the deadline handles what arrived during the last sleep.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Marks the active network validated, as a connected device's is (WorkManager waits for that
     * before work that needs a connection); Robolectric's has no VALIDATED capability.
     */
    static void validateNetwork(Context context) {
        android.net.ConnectivityManager connectivity = context.getSystemService(android.net.ConnectivityManager.class);
        // The current capabilities are copied so that VALIDATED is added while the rest stay as
        // Robolectric set them.
        android.net.NetworkCapabilities capabilities = new android.net.NetworkCapabilities(connectivity.getNetworkCapabilities(connectivity.getActiveNetwork()));
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** The host's part of bindService: binding the app's downloader service hands over its binder. */
    static void bindDownloaderService(Context context) {
        // A real MyDownloaderService is created and its onBind binder is registered, so a later
        // bindService for that component connects with this binder.
        shadowOf((android.app.Application) context.getApplicationContext()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(context, com.renlera.services.MyDownloaderService.class),
                Robolectric.buildService(com.renlera.services.MyDownloaderService.class).create().get().onBind(new Intent()));
    }

    /** Starts the activity that the manifest declares for MAIN/LAUNCHER. */
    public static ActivityController<? extends Activity> startLauncher() throws ClassNotFoundException {
        Context context = ApplicationProvider.getApplicationContext();
        // androidx.startup's provider is created here, before the activity is built, so its
        // initializers have run when the launcher starts.
        Robolectric.setupContentProvider(InitializationProvider.class);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launchers.get(0).activityInfo.name);
        // setup() drives the activity through create, start, postCreate, resume and visible, in
        // that order.
        return Robolectric.buildActivity(launcher, main).setup();
    }

    /** The visible views under root, one a line, indented by depth: class, id and text. */
    public static String describe(View root) {
        StringBuilder out = new StringBuilder();
        describe(root, 0, out);
        return out.toString();
    }

    private static void describe(View view, int depth, StringBuilder out) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Example line at depth 1: two spaces, then "TextView #title "Home"".
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
                // a generated id with no name
            }
        }
        // Empty texts are omitted rather than printed as "".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        startServer();
        // -Dstart.email=... -Dstart.password=... starts as that user of the stand-in.
        if (System.getProperty("start.email") != null) {
            logIn(System.getProperty("start.email"), System.getProperty("start.password", ""));
        }
        // The host's part that Robolectric leaves out: the app runs in the process named after its
        // package (WorkManager runs work only there), and binding the app's downloader service
        // hands over its binder.
        Context context = ApplicationProvider.getApplicationContext();
        context.getApplicationInfo().processName = context.getPackageName();
        bindDownloaderService(context);
        validateNetwork(context);
        // This must come after the host setup above, so the first screen finds the binder, the
        // validated network and the process name in place.
        Activity shown = startLauncher().get();
        if (System.getProperty("start.email") != null) {
            // The login screen this user signed in through ran the app's setup, which scheduled
            // the settings sync: a device's WorkManager keeps it, Robolectric's is new each run.
            unnamed.AppUtils.setup();
        }
        idle(3000);
        // The screens the app opened (the login screen for a new user, the home screen restarting
        // with the feed's feature grant) are started the same way, in turn; the last is shown.
        for (Intent next; (next = shadowOf((android.app.Application) context).getNextStartedActivity()) != null && next.getComponent() != null; ) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            shown = Robolectric.buildActivity(cls, next).setup().get();
            idle(3000);
        }
        System.out.println("Application: " + ApplicationProvider.getApplicationContext().getClass().getName());
        System.out.println("Screen: " + shown.getClass().getName());
        System.out.print(describe(shown.getWindow().getDecorView()));
    }
}
