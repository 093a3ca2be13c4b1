/*
 * Drives the app's push and background-work paths under Robolectric and checks the results both on
 * the device and on the server that AppStart.startServer provides. setUp resets WorkManager and
 * the startup library before each test and lets InitializationProvider create WorkManager again,
 * so work queued by one test never meets another test's instance. The run helpers push a request
 * to a finished state by alternating main-looper time with AppStart.idle and polling its WorkInfo.
 * postRaw and post read the server's records directly, so a test can tell what a worker sent, and
 * TvProvider records what the channel worker publishes.
 */
package com.renlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.provider.Settings;

import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;
import com.renlera.activity.HomeActivity;
import com.renlera.services.FirebaseService;
import com.renlera.workers.ReportPlayBackPositionsWorker;
import com.renlera.workers.SyncSettingsWorker;
import com.renlera.workers.UpdateChannelWorker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.AppUtils;
import unnamed.DatabaseHelper;
import unnamed.PlaybackPositionDb;

/** Push messages into notifications, and the periodic workers against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Application context, fetched anew in every setUp; run and the tests use it to reach
     * WorkManager, preferences and databases.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Started before anything else touches the app; postRaw calls startServer again only to
        // read its baseUrl.
        AppStart.startServer();
        context = ApplicationProvider.getApplicationContext();
        // A fixed id, so every test in this class reports the same device.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        // The app runs in its default process (WorkManager schedules work only there).
        context.getApplicationInfo().processName = context.getPackageName();
        // Both the ApplicationInfo field and Robolectric's own process name now equal the package
        // name, whichever of the two gets read.
        org.robolectric.shadows.ShadowApplication.setProcessName(context.getPackageName());
        // WorkManager and the startup library keep their instances in static fields, which outlive
        // the application of an earlier test: each test starts with none, as a new process does.
        for (String field : new String[]{"sDefaultInstance", "sDelegatedInstance"}) {
            // getDeclaredField reaches the library's static fields by name and throws
            // NoSuchFieldException, failing setUp, if the library names them differently.
            java.lang.reflect.Field instance = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(field);
            instance.setAccessible(true);
            // The target is null because the fields are static; writing null leaves
            // WorkManagerImpl with no instance at all.
            instance.set(null, null);
        }
        java.lang.reflect.Field startup = androidx.startup.AppInitializer.class.getDeclaredField("sInstance");
        startup.setAccessible(true);
        // Cleared last, so the provider set up next starts from a fresh AppInitializer instead of
        // the earlier test's one.
        startup.set(null, null);
        // WorkManager is initialized by the manifest's startup provider, as on a device.
        Robolectric.setupContentProvider(InitializationProvider.class);
    }

    /** Runs the work as WorkManager does, the main looper turning while the requests come back. */
    private WorkInfo run(UUID id) throws Exception {
        // Stays null if WorkManager does not know the id; callers call getState() on the result,
        // so that case ends the test with a NullPointerException.
        WorkInfo info = null;
        // At most 150 rounds of 50 ms each, 7.5 s of main-looper time; an unfinished work's last
        // state is returned, so the caller's assertion fails showing, for example, ENQUEUED
        // instead of SUCCEEDED.
        for (int i = 0; i < 150; i++) {
            // The clock is moved on as well: WorkManager's own steps are posted with delays.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            AppStart.idle(20);
            // get() waits on the returned future, so the state is read after both the looper and
            // AppStart.idle have had their turn.
            info = WorkManager.getInstance(context).getWorkInfoById(id).get();
            // isFinished covers SUCCEEDED, FAILED and CANCELLED, so a failing worker returns at
            // once rather than after all rounds.
            if (info != null && info.getState().isFinished()) {
                return info;
            }
        }
        return info;
    }

    private WorkInfo run(Class<? extends ListenableWorker> worker) throws Exception {
        // from() builds the request with default settings and no constraints, so only the worker's
        // own code decides the outcome.
        OneTimeWorkRequest request = OneTimeWorkRequest.from(worker);
        // Plain enqueue, not unique work: every call adds another request, so two runs of one
        // worker class never replace each other.
        WorkManager.getInstance(context).enqueue(request);
        return run(request.getId());
    }

    @Test
    public void dataMessageIsSavedAndShownAsNotificationThatOpensHome() throws Exception {
        // A validated network, which the work's network constraint waits for.
        AppStart.validateNetwork(context);

        // A data-only message: title and movie_slug are what the checks below look for, and the
        // sender string only fills the builder's address.
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.example")
                .addData("title", "New: Mango Season").addData("about", "Watch it now").addData("movie_slug", "105")
                .build();
        // create() runs the service's onCreate; the message is then handed to onMessageReceived
        // directly, with no Firebase delivery involved.
        FirebaseService service = Robolectric.buildService(FirebaseService.class).create().get();
        service.onMessageReceived(message);

        // Read straight from the table: one row whose notif_data, as this check expects, joins
        // each key and value with ":::" and closes each pair with ",,,".
        try (Cursor saved = new DatabaseHelper(context).database.query("notifs_table", new String[]{"notif_data"}, null, null, null, null, null)) {
            assertEquals(1, saved.getCount());
            saved.moveToFirst();
            assertTrue(saved.getString(0).contains("movie_slug:::105,,,"));
        }

        // The service queued the display as unique work named NotifWorker; get(0) throws if
        // nothing was queued under that name.
        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("NotifWorker").get();
        // The UUID overload drives the already queued request instead of enqueuing a new one.
        assertEquals(WorkInfo.State.SUCCEEDED, run(work.get(0).getId()).getState());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("New: Mango Season", shadowOf(shown.get(0)).getContentTitle().toString());
        // The Intent the notification's PendingIntent was built from, which is what a tap would
        // start.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("105", tap.getStringExtra("movie_slug"));
        try (Cursor left = new DatabaseHelper(context).database.query("notifs_table", null, null, null, null, null, null)) {
            assertEquals("a shown message is deleted", 0, left.getCount());
        }

        // The tap: HomeActivity opens the details of the message's title, once.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap).create().get();
        // Commits the sheet HomeActivity added while being created, so the lookup below finds it.
        home.getSupportFragmentManager().executePendingTransactions();
        androidx.fragment.app.Fragment sheet = home.getSupportFragmentManager().findFragmentByTag("media_details");
        assertEquals("105", sheet.getArguments().getString("ARG_MEDIA_SLUG"));
        // A null extra shows movie_slug no longer sits in the activity's intent after being acted
        // on.
        assertEquals(null, home.getIntent().getStringExtra("movie_slug"));
    }

    @Test
    public void syncSettingsWorkerStoresTheServersSettings() throws Exception {
        AppStart.logIn("demo@example.com", "demo1234");
        // Emptied first, so the "true" read afterwards can only have been written by the worker.
        AppUtils.putPrefString(context, "KEY_IS_ALLOWED_ALL_FEATURES", "");
        assertEquals(WorkInfo.State.SUCCEEDED, run(SyncSettingsWorker.class).getState());
        assertEquals("true", AppUtils.getPrefString(context, "KEY_IS_ALLOWED_ALL_FEATURES", ""));
        assertEquals(AppUtils.getPrefString(context, "KEY_USER_ID", ""), "1");
        assertTrue(AppUtils.getPrefString(context, "KEY_TELEGRAM_CONTACT_LINK", "").length() > 0);
    }

    @Test
    public void reportPositionsWorkerSendsSavedPositions() throws Exception {
        AppStart.logIn("friend@example.com", "friend1234");
        // A position as the player saves it: 4 minutes into the movie.
        ContentValues position = new ContentValues();
        position.put("unique_key", "movie_101");
        position.put("media_type", "1");
        position.put("media_slug", "101");
        // Milliseconds: 4 × 60 × 1000 = 240000, stored as text like the other columns.
        position.put("player_current_position", "240000");
        position.put("KEY_DURATION_MINUTES", "100");
        // Written into the player's position table directly, without playing anything.
        PlaybackPositionDb.getInstance(context).database.insert("playback_position_table", null, position);

        assertEquals(WorkInfo.State.SUCCEEDED, run(ReportPlayBackPositionsWorker.class).getState());
        // Asks the server for the same user and slug; its start value equals 240000 only if the
        // worker reported the saved row.
        JSONObject details = post("get-movie-details.php", "userId", AppUtils.getPrefString(context, "KEY_USER_ID", ""), "movie_slug", "101");
        assertEquals(240000, details.getLong("start"));
    }

    @Test
    public void updateChannelWorkerPublishesTheServersPrograms() throws Exception {
        AppStart.logIn("demo@example.com", "demo1234");
        // Off unless the setting allows it.
        assertEquals(WorkInfo.State.FAILED, run(UpdateChannelWorker.class).getState());

        // Registered only after the first run, under TvContract's authority, so the second run's
        // inserts land in tv.titles.
        TvProvider tv = Robolectric.setupContentProvider(TvProvider.class, TvContract.AUTHORITY);
        AppUtils.putPrefString(context, "KEY_AUTO_UPDATE_TV_CHANNEL", "true");
        // A second, separate request; the setting written above now lets it publish.
        assertEquals(WorkInfo.State.SUCCEEDED, run(UpdateChannelWorker.class).getState());
        // post turns an array answer into an empty object, so optJSONArray is null and the raw
        // array is fetched again and counted: an answer with 3 programs gives 3, while an object
        // answer gives 0 and fails the next check.
        int programs = post("get-channel-programs.php", "userId", "1").optJSONArray("programs") == null
                ? new org.json.JSONArray(postRaw("get-channel-programs.php", "userId", "1")).length() : 0;
        assertTrue(programs > 0);
        // One insert, and so one title, per program the server returned.
        assertEquals(programs, tv.titles.size());
    }

    /** The TV system's home-screen provider: keeps the titles it is given. */
    public static class TvProvider extends ContentProvider {
        /**
         * One entry per insert, in call order; package-private so the test can read it.
         */
        final List<String> titles = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Returns no cursor: the tests only look at what was inserted.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // A missing title is recorded as null rather than skipped.
            titles.add(values.getAsString(TvContract.WatchNextPrograms.COLUMN_TITLE));
            // Ids count from 1: the first insert answers with watch-next program 1, the second
            // with 2.
            return TvContract.buildWatchNextProgramUri(titles.size());
        }
        /**
         * Nothing is deleted or updated; both calls report zero rows.
         */
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Posts form fields to the server's /api-v3/mobile/ path; keyValues alternate key and value,
     * and an odd count throws ArrayIndexOutOfBoundsException. Only the values are URL-encoded.
     */
    private static String postRaw(String endpoint, String... keyValues) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(AppStart.startServer().baseUrl() + "/api-v3/mobile/" + endpoint).openConnection();
        // With output enabled, HttpURLConnection sends the request as a POST.
        connection.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            // For ("userId", "1", "movie_slug", "101") the body is userId=1&movie_slug=101; the
            // first pair gets no leading &.
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(java.net.URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // getInputStream throws IOException when the server answers with an error status, which
        // fails the test.
        return new String(connection.getInputStream().readAllBytes(), "UTF-8");
    }

    private static JSONObject post(String endpoint, String... keyValues) throws Exception {
        String raw = postRaw(endpoint, keyValues);
        // An answer starting with [ becomes an empty object, so callers that need the array use
        // postRaw; trim lets leading whitespace through.
        return raw.trim().startsWith("[") ? new JSONObject() : new JSONObject(raw);
    }
}
