/*
 * Exercises both download paths under Robolectric against the local API server. External downloads
 * are stored in ExternalDownloadsDb and fetched by MyDownloaderService. In-app downloads are
 * queued through DownloadServiceExo into the Media3 DownloadManager held by DownloadRegistry. The
 * framework does not run started services here, so tests read the start intents with started() and
 * create the services themselves through downloader() or Robolectric.buildService. setUp clears
 * static singletons, the database and Media3's per-class manager map so each test starts fresh,
 * and tearDown resets the server's file hold and paid flag. List state is read as visible text
 * through texts() and waitFor().
 */
package com.renlera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadIndex;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.renlera.activity.HomeActivity;
import com.renlera.activity.MySettingsActivity;
import com.renlera.frag.BuyDownloadsBottomSheet;
import com.renlera.frag.ExternalDownloadsFragment_3;
import com.renlera.services.DownloadServiceExo;
import com.renlera.services.MyDownloaderService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.ApiServer;
import unnamed.AppUtils;
import unnamed.DownloadItem;
import unnamed.DownloadRegistry;
import unnamed.ExternalDownloadsDb;
import unnamed.PrefKeys;

/** Downloads: external and in-app downloads from the details sheet, the downloads tabs, settings, buying credits. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server must be running before any login, search or settings request the tests send.
        AppStart.startServer();
        app = ApplicationProvider.getApplicationContext();
        // The app's singletons hold the previous test's application (a fresh start here).
        ExternalDownloadsDb.instance = null;
        // Every DownloadRegistry field is nulled so that getDownloadManager and
        // getDownloadNotifier build new objects for this test's application.
        DownloadRegistry.downloadManager = null;
        DownloadRegistry.downloadNotifier = null;
        DownloadRegistry.downloadCache = null;
        DownloadRegistry.databaseProvider = null;
        DownloadRegistry.downloadDirectory = null;
        DownloadRegistry.cacheDataSourceFactory = null;
        // sharedItems is static, so rows from the previous test would otherwise still be listed.
        ExternalDownloadsFragment_3.sharedItems.clear();
        // Deleting the database file as well as nulling the instance means the next open starts
        // with no rows.
        app.deleteDatabase("external_downloads_db_2");
        // Media3's DownloadService keeps each service class's manager (and service) for the process.
        java.lang.reflect.Field helpers = DownloadService.class.getDeclaredField("downloadManagerHelpers");
        // The map is a private static field of DownloadService, hence the reflection; a stale
        // entry would hand this test a manager tied to the previous application.
        helpers.setAccessible(true);
        ((java.util.Map<?, ?>) helpers.get(null)).clear();
        // The stand-in's feed grants all features; the app reads the stored flag when it starts.
        AppUtils.putPrefString(app, "KEY_IS_ALLOWED_ALL_FEATURES", "true");
        App.allFeaturesAllowed = true;
    }

    @After
    public void tearDown() {
        // The hold is server-wide state, so leaving it on would stall every later file request.
        ApiServer.holdFiles(false);
        // The paid flag is server state that outlives the test; one test sets it to true.
        ApiServer.setPaid("demo@example.com", false);
    }

    private HomeActivity home(String email, String password) throws Exception {
        // Logs in before the launcher starts so the home opens signed in as that account.
        AppStart.logIn(email, password);
        HomeActivity home = (HomeActivity) AppStart.startLauncher().get();
        AppStart.idle(1000);
        return home;
    }

    /** The details sheet of a movie, then its Download button: the download-type sheet. */
    private DialogFragment downloadSheet(HomeActivity home, String slug) throws Exception {
        AppUtils.openMediaDetails(home, 1, slug, null, null);
        AppStart.idle(1500);
        DialogFragment details = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("media_details");
        // The details fragment is a DialogFragment, so its views are reached through its dialog.
        details.getDialog().findViewById(R.id.downloadLl).performClick();
        AppStart.idle(500);
        // The download-type sheet uses the generic "dialog" tag; the assertion fails early if the
        // Download button opened nothing.
        DialogFragment type = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull("download type sheet shown", type);
        return type;
    }

    /** MyDownloaderService as the system would make it for a bind (and a start with intent). */
    private ServiceController<MyDownloaderService> downloader(Intent intent) {
        // create() runs onCreate. The binder from onBind is registered with the shadow
        // application, so a later bindService from the downloads tab connects to this instance
        // instead of creating another.
        ServiceController<MyDownloaderService> controller = Robolectric.buildService(MyDownloaderService.class, intent).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyDownloaderService.class),
                controller.get().onBind(intent));
        return controller;
    }

    /** The next service start of that class (and action, when given); other starts, such as the home's own, are passed over. */
    private Intent started(Class<?> service, String action) {
        // Drains the queue of started services: every intent read is consumed, including skipped
        // ones, so a later call sees only later starts.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            // Intents without a component are skipped; a null action matches any start of the
            // class.
            if (intent.getComponent() != null && service.getName().equals(intent.getComponent().getClassName())
                    && (action == null || action.equals(intent.getAction()))) return intent;
        }
        // Returns null once the queue is empty without a match.
        return null;
    }

    /** The texts of the visible TextViews under root, in order. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view cuts off its whole subtree, and empty TextViews are left out, so
        // the result holds only shown text in depth-first order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static List<String> waitFor(View list, String state) throws InterruptedException {
        // Waits for two rows by default, matching the two-movie test.
        return waitFor(list, state, 2);
    }

    /** Runs the main looper (at most 3 s) until rows of the list show state; their texts. */
    private static List<String> waitFor(View list, String state, int rows) throws InterruptedException {
        // Polls in 100 ms steps. For example, two rows showing "DOWNLOADING" meet rows = 2 and end
        // the loop. On timeout it returns the texts anyway so the caller's assertion reports what
        // was shown.
        long end = System.currentTimeMillis() + 3000;
        while (java.util.Collections.frequency(texts(list), state) < rows && System.currentTimeMillis() < end) {
            AppStart.idle(100);
        }
        // One more idle settles texts that change in the same pass before they are read.
        AppStart.idle(100);
        return texts(list);
    }

    private static byte[] fetch(String url) throws Exception {
        // Reads the whole file straight from the server; tests use it as the reference length and
        // content.
        return new java.net.URL(url).openStream().readAllBytes();
    }

    @Test
    public void externalDownloadOfTwoMoviesIsFetchedListedPausedAndResumedFromItsOffset() throws Exception {
        // Grants the account two external downloads, one for each movie below.
        ApiServer.setExternalDownloads("friend@example.com", 2);
        HomeActivity home = home("friend@example.com", "friend1234");
        // Each details sheet is dismissed before the next open, because sheets are looked up by
        // fixed tags.
        for (String slug : new String[]{"102", "101"}) {
            downloadSheet(home, slug).getDialog().findViewById(R.id.btn_external_action).performClick();
            AppStart.idle(1500);
            assertEquals("Movie Added to External-Storage Downloads", ShadowToast.getTextOfLatestToast());
            ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("media_details")).dismiss();
            AppStart.idle(300);
        }
        // The sheet started the downloader; the system creates it and the downloads tab binds it.
        Intent started = started(MyDownloaderService.class, null);
        assertNotNull(started);
        // A single start command with the first intent is enough for both queued rows to begin, as
        // the DOWNLOADING count of 2 below shows.
        ServiceController<MyDownloaderService> controller = downloader(started);
        home.bottomNav.setSelectedItemId(R.id.nav_downloads);
        AppStart.idle(500);
        home.findViewById(R.id.btn_external_downloads).performClick();
        AppStart.idle(500);
        View list = home.findViewById(R.id.rv);
        assertTrue(texts(list).containsAll(List.of("Iron Harbour", "River of Stars")));
        // fileRanges records the Range header of each file request; clearing it limits the list to
        // this phase's requests.
        ApiServer.fileRanges.clear();
        // With the hold on, each fetch stops at half the file, so both rows stay in DOWNLOADING
        // while they are checked.
        ApiServer.holdFiles(true); // a slow network: half of each file, then a wait
        controller.startCommand(0, 1);
        List<String> shown = waitFor(list, "DOWNLOADING");
        assertEquals(List.of("", ""), new ArrayList<>(ApiServer.fileRanges));
        assertEquals(shown.toString(), 2, java.util.Collections.frequency(shown, "DOWNLOADING"));
        // 50% is the progress shown while the server holds each file at its halfway point.
        assertTrue(shown.toString(), shown.contains("50%"));

        // Pause is asynchronous. The toast only confirms the request, and releasing the hold lets
        // the running fetches return so the rows can reach PAUSED.
        home.findViewById(R.id.bt_pause_all).performClick();
        assertEquals("Will Pause Shortly", ShadowToast.getTextOfLatestToast());
        ApiServer.holdFiles(false);
        assertEquals(2, java.util.Collections.frequency(waitFor(list, "PAUSED"), "PAUSED"));
        List<DownloadItem> rows = ExternalDownloadsDb.getInstance(app).getAllDownloads();
        assertEquals(2, rows.size());
        // The first row's full file serves as the reference length for both rows.
        byte[] whole = fetch(rows.get(0).url);
        for (DownloadItem row : rows) {
            assertEquals(3, row.status);
            // Each partial file holds exactly half the bytes; for example, a 1000-byte file leaves
            // 500 on disk.
            assertEquals(whole.length / 2, new File(row.getLocalPath(app)).length());
        }
        ApiServer.fileRanges.clear();

        home.findViewById(R.id.bt_start_all).performClick();
        // The expected headers are open-ended ranges from the first missing byte; for a 1000-byte
        // file both requests must send bytes=500-.
        assertEquals(2, java.util.Collections.frequency(waitFor(list, "COMPLETED"), "COMPLETED"));
        // Resumed from the bytes on disk: the stand-in was asked for the rest only.
        assertEquals(List.of("bytes=" + whole.length / 2 + "-", "bytes=" + whole.length / 2 + "-"),
                new ArrayList<>(ApiServer.fileRanges));
        for (DownloadItem row : ExternalDownloadsDb.getInstance(app).getAllDownloads()) {
            assertEquals(1, row.status);
            // The completed files equal the server's bytes, so the resumed tail was appended after
            // the kept half instead of rewriting it.
            assertArrayEquals(whole, Files.readAllBytes(new File(row.getLocalPath(app)).toPath()));
        }
    }

    @Test
    public void wifiOnlyHoldsExternalDownloadsOnMobileDataUntilUnchecked() throws Exception {
        ApiServer.setExternalDownloads("friend@example.com", 1);
        // Wi-Fi only starts off so that the download can begin on mobile data; the checkbox
        // switches it on later.
        AppUtils.putPrefString(app, PrefKeys.wifiOnlyKey, "false");
        HomeActivity home = home("friend@example.com", "friend1234");
        downloadSheet(home, "101").getDialog().findViewById(R.id.btn_external_action).performClick();
        AppStart.idle(1500);
        ((App) app).networkState = 2; // mobile data, as the network callback reports it
        // The start intent is read only after the add, as in the two-movie test.
        ServiceController<MyDownloaderService> controller = downloader(started(MyDownloaderService.class, null));
        home.openDownloadsTab(1);
        AppStart.idle(1000);
        View list = home.findViewById(R.id.rv);
        // The hold keeps the fetch at its halfway point while the checkbox is toggled.
        ApiServer.holdFiles(true);
        controller.startCommand(0, 1);
        waitFor(list, "DOWNLOADING", 1);

        CheckBox wifiOnly = home.findViewById(R.id.networkSwitch);
        // Checking Wi-Fi only while networkState reports mobile data stops the running fetch.
        // Releasing the hold afterwards lets it end with the half already read.
        wifiOnly.performClick();
        ApiServer.holdFiles(false);
        AppStart.idle(1000);
        DownloadItem row = ExternalDownloadsDb.getInstance(app).getAllDownloads().get(0);
        File file = new File(row.getLocalPath(app));
        long half = file.length();
        assertTrue(AppUtils.isWifiOnlyEnabled(app));
        assertEquals(4, row.status); // held, not finished: resumed on the next start
        // The file keeps exactly half the bytes, which the resume below must extend.
        assertEquals(fetch(row.url).length / 2, half);

        // Unchecking resumes from disk, so the final length is twice the held half; for example,
        // 500 held bytes become 1000.
        wifiOnly.performClick();
        waitFor(list, "COMPLETED", 1);
        assertEquals(1, ExternalDownloadsDb.getInstance(app).getAllDownloads().get(0).status);
        assertEquals(2 * half, file.length());
    }

    @Test
    public void withoutCreditsTheServersAnswerOffersBuyingAndThePurchaseStaysUnpaid() throws Exception {
        // Zero credits makes the server refuse the external download.
        ApiServer.setExternalDownloads("friend@example.com", 0);
        // The plans the settings sync stores (sync-settings' plansData_2).
        java.net.HttpURLConnection sync = (java.net.HttpURLConnection) new java.net.URL(
                AppStart.startServer().baseUrl() + "/api-v3/mobile/sync-settings.php?userId=2").openConnection();
        // The plans are stored as a preference before the launcher starts, so the buy flow can
        // read them without a sync.
        AppUtils.putPrefString(app, "KEY_PLANS_DATA_2",
                new JSONObject(new String(sync.getInputStream().readAllBytes(), "UTF-8")).getString("plansData_2"));
        HomeActivity home = home("friend@example.com", "friend1234");
        downloadSheet(home, "102").getDialog().findViewById(R.id.btn_external_action).performClick();
        AppStart.idle(1500);
        // The refusal arrives as an AlertDialog carrying the server's message, and nothing is
        // written to the database.
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = error.findViewById(android.R.id.message);
        assertTrue(message.getText().toString(), message.getText().toString().startsWith("You have 0 external downloads left"));
        assertTrue(ExternalDownloadsDb.getInstance(app).getAllDownloads().isEmpty());

        // The positive button leads to the buy sheet, tagged "buy_downloads".
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(500);
        BuyDownloadsBottomSheet buy = (BuyDownloadsBottomSheet) home.getSupportFragmentManager().findFragmentByTag("buy_downloads");
        assertNotNull(buy);
        // The phone field is already filled before the user types anything.
        assertEquals("0700000002", buy.binding.txtPhone.getText().toString());
        // An empty count is refused before any request.
        buy.binding.btnSubmit.performClick();
        assertEquals("This field if required.", buy.binding.txtNumDownloads.getError().toString());
        assertEquals(View.GONE, buy.binding.progressBar.getVisibility());

        buy.binding.txtNumDownloads.setText("2");
        buy.binding.btnSubmit.performClick();
        // 2.5 s lets the purchase request and the first payment check finish.
        AppStart.idle(2500);
        // The countdown view appears while the app waits for a payment the server never reports,
        // so the purchase stays unpaid.
        assertEquals(View.VISIBLE, buy.binding.txtSeconds.getVisibility());
        String info = buy.binding.txtInfo.getText().toString();
        assertTrue(info, info.startsWith("We have not yet detected any payment of"));
        assertTrue(info, info.contains("0700000002"));
    }

    @Test
    public void inAppDownloadIsQueuedThroughTheMedia3ServiceAndListed() throws Exception {
        HomeActivity home = home("demo@example.com", "demo1234");
        // Slug 101 can be downloaded in-app by this unpaid account, unlike slug 102 in the next
        // test.
        downloadSheet(home, "101").getDialog().findViewById(R.id.btn_in_app_action).performClick();
        AppStart.idle(500);
        assertEquals("Downloading. Check Notification for Progress", ShadowToast.getTextOfLatestToast());
        // The sheet only sends ACTION_ADD_DOWNLOAD. The test creates DownloadServiceExo with that
        // intent so Media3 hands the request to the manager.
        Intent add = started(DownloadServiceExo.class, DownloadService.ACTION_ADD_DOWNLOAD);
        assertNotNull(add);
        Robolectric.buildService(DownloadServiceExo.class, add).create().startCommand(0, 1);
        AppStart.idle(1000);
        // The notifier keys downloads by type and slug, "movie_101" here.
        Download download = (Download) DownloadRegistry.getDownloadNotifier(app).downloads.get("movie_101");
        assertNotNull(download);
        // The request's URI must begin with the stored URL prefix followed by the file's path; the
        // lookup falls back to its default when no prefix is stored.
        assertTrue(download.request.uri.toString().startsWith(AppUtils.getPrefString(app, "KEY_URL_PREFIX_BUNNY",
                "https://stream.example/") + "movies/river-of-stars.wav"));

        // Registers the downloader's binder before the downloads tab opens and binds it; the
        // controller itself is not needed.
        downloader(null);
        home.bottomNav.setSelectedItemId(R.id.nav_downloads);
        AppStart.idle(1500);
        List<String> shown = texts(home.findViewById(R.id.recycler_view));
        assertTrue(shown.toString(), shown.contains("River of Stars"));
        // Any of the three states passes, since the download's progress at this moment is not
        // controlled.
        assertTrue(shown.toString(), shown.contains("Waiting in Queue") || shown.contains("Downloading") || shown.contains("Completed"));
    }

    @Test
    public void inAppDownloadOfAPaidMovieNeedsASubscription() throws Exception {
        HomeActivity home = home("demo@example.com", "demo1234");
        downloadSheet(home, "102").getDialog().findViewById(R.id.btn_in_app_action).performClick();
        AppStart.idle(500);
        // The unpaid account gets the subscribe error toast, and no add request reaches the Media3
        // service.
        assertEquals(app.getString(R.string.download_error_subscribe), ShadowToast.getTextOfLatestToast());
        assertNull(started(DownloadServiceExo.class, DownloadService.ACTION_ADD_DOWNLOAD));
    }

    @Test
    public void settingsChangeTheNumberOfDownloadsAtOnce() throws Exception {
        // The pool starts at 2 threads before any setting is changed.
        MyDownloaderService service = downloader(null).get();
        assertEquals(2, service.executor.getCorePoolSize());
        ActivityController<MySettingsActivity> controller = Robolectric.buildActivity(MySettingsActivity.class).setup();
        MySettingsActivity settings = controller.get();
        System.gc(); // the preferences hold their listeners weakly
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        ListPreference max = fragment.findPreference(settings.getString(R.string.key_max_concurrent_downloads));
        for (String n : new String[]{"3", "1"}) { // raised above the pool's maximum, then lowered
            // What the list dialog does when the user picks n.
            if (max.callChangeListener(n)) max.setValue(n);
            AppStart.idle(300);
            assertEquals(n + " downloads can run simultaneously", max.getSummary().toString());
            assertEquals(n + " simultaneous downloads", ShadowToast.getTextOfLatestToast());
            // The core and maximum sizes must both follow the setting, going up to 3 and then down
            // to 1; ThreadPoolExecutor refuses a maximum below the core size.
            assertEquals(Integer.parseInt(n), service.executor.getCorePoolSize());
            assertEquals(Integer.parseInt(n), service.executor.getMaximumPoolSize());
            // The Media3 manager's parallel limit follows the same setting.
            assertEquals(Integer.parseInt(n), DownloadRegistry.getDownloadManager(app).getMaxParallelDownloads());
        }
        // Destroying Settings runs its pause and stop handling before the next preference write.
        controller.pause().stop().destroy();
        AppUtils.putPrefString(app, PrefKeys.wifiOnlyKey, "true"); // the next write of the app, Settings left
    }

    @Test
    public void wifiOnlySwitchOfTheSettingsHoldsExternalDownloadsOnMobileDataAndOffResumesThem() throws Exception {
        ApiServer.setExternalDownloads("friend@example.com", 1);
        HomeActivity home = home("friend@example.com", "friend1234");
        ((App) app).networkState = 2; // mobile data
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) Robolectric.buildActivity(MySettingsActivity.class)
                .setup().get().getSupportFragmentManager().findFragmentById(R.id.settings);
        SwitchPreferenceCompat wifiOnly = settings.findPreference(PrefKeys.wifiOnlyKey);
        // This click turns Wi-Fi only on; the second click turns it off, as the unchecked checkbox
        // below confirms.
        wifiOnly.performClick();
        downloadSheet(home, "101").getDialog().findViewById(R.id.btn_external_action).performClick();
        AppStart.idle(1500);
        assertEquals("Movie Added to External-Storage Downloads", ShadowToast.getTextOfLatestToast());
        // With mobile data and Wi-Fi only both on, adding the download starts no downloader.
        assertNull("held: the downloader is not started", started(MyDownloaderService.class, null));

        // Turning the switch off starts the downloader for the held row; that start intent is read
        // after the tab has bound the service.
        wifiOnly.performClick();
        ServiceController<MyDownloaderService> controller = downloader(null);
        home.openDownloadsTab(1);
        AppStart.idle(1000);
        // The downloads tab's checkbox reflects the preference that was switched in Settings.
        assertEquals(false, ((CheckBox) home.findViewById(R.id.networkSwitch)).isChecked());
        // withIntent gives the start intent to the already created service before its start
        // command.
        controller.withIntent(started(MyDownloaderService.class, null)).startCommand(0, 1);
        waitFor(home.findViewById(R.id.rv), "COMPLETED", 1);
        assertEquals(1, ExternalDownloadsDb.getInstance(app).getAllDownloads().get(0).status);
    }

    @Test
    public void inAppDownloadsAreListedWithTheirGenresAndDeleteAllRemovesThem() throws Exception {
        // A paid account can download both titles in-app.
        ApiServer.setPaid("demo@example.com", true);
        HomeActivity home = home("demo@example.com", "demo1234");
        // One service instance receives every intent through direct onStartCommand calls, with
        // increasing start ids.
        DownloadServiceExo exo = Robolectric.buildService(DownloadServiceExo.class).create().get();
        for (String title : new String[]{"River of Stars", "Night Signal"}) {
            // The slug a search result opens the details with.
            String slug = AppStart.post("search.php", "search_term=" + title.replace(' ', '+'))
                    .getJSONArray("results").getJSONObject(0).getString("slug");
            downloadSheet(home, slug).getDialog().findViewById(R.id.btn_in_app_action).performClick();
            AppStart.idle(500);
            // One add intent is consumed from the started-service queue on each pass of the loop.
            exo.onStartCommand(started(DownloadServiceExo.class, DownloadService.ACTION_ADD_DOWNLOAD), 0, 1);
            ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("media_details")).dismiss();
            AppStart.idle(300);
        }
        DownloadIndex index = DownloadRegistry.getDownloadManager(app).getDownloadIndex();
        // Both requests must be in the manager's index before the list is opened.
        assertEquals(2, index.getDownloads().getCount());
        downloader(null);
        home.bottomNav.setSelectedItemId(R.id.nav_downloads);
        AppStart.idle(1500);
        RecyclerView rows = home.findViewById(R.id.recycler_view);
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_name);
            // Rows without a tv_name view are skipped; the second field holds each title's genres.
            if (name != null) listed.add(name.getText() + " | " + ((TextView) rows.getChildAt(i).findViewById(R.id.txtEpisodeTitle)).getText());
        }
        assertTrue(listed.toString(), listed.containsAll(List.of("River of Stars | Drama, Family", "Night Signal | Thriller")));

        home.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(300);
        Intent removeAll = started(DownloadServiceExo.class, DownloadService.ACTION_REMOVE_ALL_DOWNLOADS);
        assertNotNull(removeAll);
        exo.onStartCommand(removeAll, 0, 2);
        List<String> shown = texts(home.findViewById(R.id.recycler_view));
        // Runs up to 30 rounds of a 100 ms idle plus 100 ms of main-clock time, ending early once
        // the index is empty and neither title is shown.
        for (int i = 0; i < 30 && (index.getDownloads().getCount() > 0 || shown.contains("River of Stars") || shown.contains("Night Signal")); i++) {
            AppStart.idle(100); // the removal, then the list's update:
            // a removal within a second of the last reload is reloaded on the main clock's delay
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            shown = texts(home.findViewById(R.id.recycler_view));
        }
        // Both the index and the shown list must end without either title.
        assertEquals(0, index.getDownloads().getCount());
        assertTrue(shown.toString(), !shown.contains("River of Stars") && !shown.contains("Night Signal"));
    }
}
