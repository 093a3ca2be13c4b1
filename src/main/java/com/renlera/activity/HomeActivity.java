/*
 * HomeActivity is the main screen. It hosts one tab fragment at a time in R.id.container, turns
 * incoming intents into screens, starts network requests and periodic work, and decides what the
 * back key does. The intents handled are notification extras, downloads actions, deep links and
 * search. onCreate builds the UI according to App.isTv and App.allFeaturesAllowed, adds the feed
 * fragment, registers a local broadcast receiver and routes the launch intent; onNewIntent repeats
 * the routing for later intents. The show methods swap tabs: the feed fragment is only hidden and
 * kept, while every other tab is removed and recreated, and currentFragment records the result for
 * onBackPressed. Paired lifecycle state lives in fields: the TV inactivity handler starts in
 * onResume and stops in onPause and onDestroy, and the update listener is registered in onStart
 * and unregistered in onStop.
 */
package com.renlera.activity;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.renlera.App;
import com.renlera.R;
import com.renlera.frag.DownloadsContainerFragment;
import com.renlera.frag.FeedFragment;
import com.renlera.frag.FilterFragment;
import com.renlera.frag.ProfileFragment;
import com.renlera.frag.SearchingFragment_2;
import com.renlera.views.MySearchView;
import com.renlera.workers.ReportPlayBackPositionsWorker;
import com.renlera.workers.UpdateChannelWorker;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AccountRequest;
import unnamed.AppBroadcastReceiver;
import unnamed.AppApiRequest;
import unnamed.AppUtils;
import unnamed.ConstraintStateFormatter;
import unnamed.DelayedRunnable2;
import unnamed.DialogWindowHandler;
import unnamed.DispatchRunnable;
import unnamed.DownloadItem;
import unnamed.ErrorReporter;
import unnamed.ExternalDownloadsDb;
import unnamed.FilterSelectionListener;
import unnamed.FragmentClickListener;
import unnamed.HomeActivityCallback;
import unnamed.HomeClickListener;
import unnamed.HomeStartupTask;
import unnamed.InactivityListener;
import unnamed.InstallStateUpdater;
import unnamed.MultiClickListener;
import unnamed.NavItemSelectedListener;
import unnamed.RequestQueueProvider;

/**
 * Main screen. Fragments share R.id.container under the tags "home", "filter", "search",
 * "downloads" and "account", and currentFragment decides how back behaves. App.isTv and
 * App.allFeaturesAllowed change which controls are shown.
 */
public class HomeActivity extends MyBaseActivity implements View.OnClickListener {

    public static final int defaultFlag = 0;

    /**
     * Set by onCreate and by each show method right after it commits its transaction.
     * onBackPressed branches on the runtime type of this field. Because commit is asynchronous,
     * the fragment named here may not be attached yet when the field changes.
     */
    public Fragment currentFragment;

    /**
     * Created and registered in onCreate for six local broadcast actions, and unregistered in
     * onDestroy. It only sees broadcasts sent through LocalBroadcastManager, not system-wide ones.
     */
    public AppBroadcastReceiver broadcastReceiver;
    
    // Main UI elements
    public View rootView;
    /**
     * A non-cancelable "Loading..." dialog. handleDeepLink shows it before the shared-account
     * request is queued, so it must exist before any deep link is handled.
     */
    public ProgressDialog loadingDialog;
    
    // Bottom Navigation
    public BottomNavigationView bottomNav;
    /**
     * The only tab that survives tab switches. The show methods hide it instead of removing it,
     * and it is looked up again by the tag "home", so its scroll position and loaded feed are
     * kept.
     */
    public FeedFragment feedFragment;
    
    // Async operations
    public ScheduledExecutorService pollingExecutor;
    /**
     * Built only on TV in onCreate, so it is null on phones and every use checks for null. It
     * starts ticking in onResume and after request code 1001 returns. It stops in onPause, and
     * onDestroy also detaches it from the activity.
     */
    public DialogWindowHandler pollTask;
    /**
     * Reset to 0 each time startPolling replaces the polling schedule.
     */
    public int tickCount = 0;
    /**
     * Shut down in onDestroy when it is set and still running.
     */
    public ScheduledExecutorService backgroundExecutor;
    
    /**
     * Request code sent with the POST_NOTIFICATIONS request in onStart. onRequestPermissionsResult
     * matches it to decide whether to show the denial snackbar.
     */
    public final int notificationPermissionRequestCode = 67345;
    public boolean initialized = false;

    /**
     * Created in onStart only when KEY_SHOULD_ALLOW_IN_APP_UPDATE allows it, so it stays null
     * otherwise and onStop checks for null before unregistering.
     */
    public AppUpdateManager appUpdateManager;
    /**
     * The last tab index passed to openDownloadsTab, or null if none has been requested. It is
     * assigned before the downloads navigation item is selected.
     */
    public Integer pendingTab = null;

    /**
     * Hides the soft keyboard for the window that owns the given view, using that view's window
     * token. If the input method service is unavailable, nothing happens.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The splash screen is installed before super.onCreate, which is where the splash screen
        // library expects the call.
        SplashScreen.installSplashScreen(this);

        super.onCreate(savedInstanceState);
        
        // With no connection the method stops here, before the layout is set. rootView, bottomNav,
        // loadingDialog, broadcastReceiver and feedFragment then all stay null for the rest of the
        // activity's life.
        if (!AppUtils.isOnline(getBaseContext())) {
            AppUtils.showNoConnection(this);
            return;
        }
        
        setContentView(R.layout.activity_home);
        // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets content draw behind the status bar,
        // while the insets stay the same when system bars show or hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        rootView = findViewById(R.id.top_main_activity);
        
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading...");
        loadingDialog.setCancelable(false);

        bottomNav = findViewById(R.id.bottom_navigation);
        // The bottom navigation is used only on non-TV builds with App.allFeaturesAllowed; otherwise it is
        // hidden.
        if (bottomNav != null && !App.isTv && App.allFeaturesAllowed) {
            bottomNav.setSelectedItemId(R.id.nav_home);
            bottomNav.setOnItemSelectedListener(new NavItemSelectedListener(this, 20));
        } else if (bottomNav != null) {
            bottomNav.setVisibility(View.GONE);
        }

        // With all features allowed, the helper layout is removed from its parent entirely.
        // Otherwise the extended FAB is shown with listener variant 1, and on TV a second FAB is
        // shown with variant 2; on phones that second FAB is removed from the tree instead of
        // hidden.
        if (App.allFeaturesAllowed) {
            RelativeLayout view = findViewById(R.id.layoutNotAlwdHelper);
            ((ViewGroup) view.getParent()).removeView(view);
        } else {
            ExtendedFloatingActionButton button = findViewById(R.id.extendedFab);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new HomeClickListener(this, 1));
            ExtendedFloatingActionButton button1 = findViewById(R.id.extendedFabLogoutTv);
            if (App.isTv) {

                button1.setVisibility(View.VISIBLE);
                button1.setOnClickListener(new HomeClickListener(this, 2));
            } else {
                ((ViewGroup) button1.getParent()).removeView(button1);
            }
        }

        // The launch intent is routed for notification extras and downloads actions here. Deep
        // links wait until the feed fragment and the TV handler are set up, near the end of
        // onCreate.
        handleNotificationExtras(getIntent());
        handleDownloadsIntent(getIntent());

        // Receiver variant 5 handles all six actions below. The sixth action uses a
        // package-qualified name, while the other five are plain strings.
        broadcastReceiver = new AppBroadcastReceiver(this, 5);
        IntentFilter filter = new IntentFilter("ACTION_UPDATE_SUBSCRIPTION_INFO");
        filter.addAction("ACTION_KEY_IS_ALLOWED_ALL_FEATURES_CHANGED");
        filter.addAction("ACTION_NO_SPACE");
        filter.addAction("ACTION_GOOGLE_AUTH_FAILED");
        filter.addAction("ACTION_DOWNLOAD_MEDIA");
        filter.addAction("com.renlera.ACTION_OPEN_MEDIA_DETAILS_FROM_SLIDESHOW");
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(broadcastReceiver, filter);

        if (!App.isTv) {
            // Boolean.parseBoolean returns true only for "true" in any case. A missing, false or
            // malformed preference therefore shows the privacy policy again on every create, but
            // only on phones.
            if (!Boolean.parseBoolean(AppUtils.getPrefString(getBaseContext(), "HAS_ACCEPTED_PRIVACY_POLICY", MySettingsActivity.FALSE_STRING)))
                AppUtils.showPrivacyPolicy(this);
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ts = fm.beginTransaction();

        // After a configuration change the fragment manager restores fragments by tag. Looking up
        // "home" first avoids adding a second feed fragment; when one is found, the transaction
        // commits with nothing in it.
        feedFragment = (FeedFragment) fm.findFragmentByTag("home");
        if (feedFragment == null) {
            feedFragment = new FeedFragment();
            Bundle args = new Bundle();
            feedFragment.setArguments(args);
            ts.add(R.id.container, feedFragment, "home");
        }

        ts.commit();
        currentFragment = feedFragment;

        if (App.isTv) {
            // The TV inactivity handler posts to the main looper, and its start time is set to the
            // current time. It stays idle (running false) until onResume calls startTicking.
            DialogWindowHandler dialogWindowHandler = new DialogWindowHandler(0);
            dialogWindowHandler.running = false;
            dialogWindowHandler.startTimeMillis = 0L;
            dialogWindowHandler.host = this;
            dialogWindowHandler.handler = new Handler(Looper.getMainLooper());
            dialogWindowHandler.startTimeMillis = System.currentTimeMillis();
            pollTask = dialogWindowHandler;
            dialogWindowHandler.listener = new InactivityListener(this);
        }

        // Handled last because the share-account branch shows loadingDialog and the other branches
        // open screens on top of a fully built activity.
        handleDeepLink(getIntent());

        // HomeStartupTask variant 0 runs once on the main thread, 7000 ms after creation, and is
        // not tied to the activity lifecycle.
        new Handler(Looper.getMainLooper()).postDelayed(new HomeStartupTask(this, 0), 7000L);
    }
    
    /**
     * Every device joins "general", with completion reported through ErrorReporter variant 14, and
     * also joins a topic named by AppUtils.getLanguage. The "dev" topic is added when the country
     * string contains "myvj", and the "tv" topic on TV. Only the "general" call has a completion
     * listener.
     */
    public final void subscribeToTopics() {
        FirebaseMessaging.getInstance().subscribeToTopic("general").addOnCompleteListener(new ErrorReporter(14));

        AppUtils.getCountry(getBaseContext());
        if (AppUtils.getCountry(getBaseContext()).contains("myvj")) {
            FirebaseMessaging.getInstance().subscribeToTopic("dev");
        }
        
        FirebaseMessaging.getInstance().subscribeToTopic(AppUtils.getLanguage(getBaseContext()));

        if (App.isTv) {
            FirebaseMessaging.getInstance().subscribeToTopic("tv");
        }
    }

    /**
     * Reads every extra in the intent. movie_slug opens details with type 1 and serie_slug with
     * type 2, passing the slug and the intent's action along. Each handled key is removed so a
     * redelivered intent doesn't open the screen again. A notification id of 1 or more cancels
     * that notification; the default of 0 means none was sent.
     */
    public final void handleNotificationExtras(Intent intent) {
        if (intent.getExtras() != null) {
            Set<String> keys = intent.getExtras().keySet();
            for (String key : keys) {
                String val = String.valueOf(intent.getExtras().get(key));
                if (key.equals("movie_slug")) {
                    AppUtils.openMediaDetails(this, 1, val, null, intent.getAction());
                    intent.removeExtra(key);
                } else if (key.equals("serie_slug")) {
                    AppUtils.openMediaDetails(this, 2, val, null, intent.getAction());
                    intent.removeExtra(key);
                }
            }
            int notificationId = intent.getIntExtra("EXTRA_NOTIFICATION_ID", 0);
            if (notificationId >= 1) {
                NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notificationId);
            }
        }
    }

    // Opens the downloads tab requested by the intent
    public final void handleDownloadsIntent(Intent intent) {
        // A null intent is ignored.
        if (intent == null) return;
        
        String action = intent.getAction();
        
        // The intent action is checked before the extras. In the fallback, only the presence of a
        // key matters, not its value; if both keys are present, the in-app tab (0) wins.
        if ("ACTION_SHOW_DOWNLOADS_EXTERNAL_2".equals(action)) {
            // Open external downloads tab (directly at index 1)
            openDownloadsTab(1);
        } else if ("ACTION_SHOW_DOWNLOADS_IN_APP".equals(action)) {
            // Open in-app downloads tab (directly at index 0)
            openDownloadsTab(0);
        } else {
            // Fallback: check for extras
            android.os.Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.containsKey("ACTION_SHOW_DOWNLOADS_IN_APP")) {
                    openDownloadsTab(0);
                } else if (extras.containsKey("ACTION_SHOW_DOWNLOADS_EXTERNAL_2")) {
                    openDownloadsTab(1);
                }
            }
        }
    }


    /**
     * Each substring offset equals the length of its prefix: 27 for invite, 34 for share_account,
     * 26 for watch and 32 for watch-serie. What remains is the identifier. Prefixes are tested in
     * order, and a link that matches none is cleared from the intent without doing anything.
     */
    public final void handleDeepLink(Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        
        if(data != null) {
            // The link is removed from the intent so a restart with the same intent doesn't
            // handle it again.
            intent.setData(null);
            if (data.toString().startsWith("https://app.example/invite/")) {
                AppUtils.openInvite(this, data.toString().substring(27));
            } else if (data.toString().startsWith("https://app.example/share_account/")) {
                String userId= data.toString().substring(34);
                loadingDialog.show();
                // The request carries HomeActivityCallback variant 13 for success and variant 0
                // for failure. It is added to the shared queue from RequestQueueProvider, after
                // loadingDialog is shown.
                AccountRequest accountRequest = new AccountRequest(this, new HomeActivityCallback(this, 13), new HomeActivityCallback(this, 0), userId);

                // Access the RequestQueue through your singleton class.
                RequestQueueProvider.getInstance(this.getBaseContext()).add(accountRequest);
            } else if (data.toString().startsWith("https://app.example/watch/")) {
                // replace removes every slash, not only a trailing one. For example, a watch link
                // whose remainder is "my-film/" gives the slug "my-film", and "a/b" gives "ab".
                String mediaSlug = data.toString().substring(26).replace("/", "");
                AppUtils.openMediaDetails(this, 1, mediaSlug, null, null);
            } else if (data.toString().startsWith("https://app.example/watch-serie/")) {
                String serieSlug = data.toString().substring(32).replace("/", "");
                AppUtils.openMediaDetails(this, 2, serieSlug, null, null);
            }
        }
    }

    /**
     * Restarts the polling schedule. tickCount goes back to 0, and any earlier executor is stopped
     * with shutdownNow, which interrupts a running tick. A new single-thread executor then runs
     * HomeStartupTask variant 1 at once and again 5 seconds after each run finishes. These ticks
     * run on the executor's thread, not on the main thread.
     */
    public final void startPolling() {
        this.tickCount = 0;
        ScheduledExecutorService scheduledExecutorService = this.pollingExecutor;
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        ScheduledExecutorService newSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        this.pollingExecutor = newSingleThreadScheduledExecutor;
        newSingleThreadScheduledExecutor.scheduleWithFixedDelay(new HomeStartupTask(this, 1), 0, 5, TimeUnit.SECONDS);
    }

    /**
     * The visible feed is hidden, and filter, search, downloads and account fragments are all
     * removed, so each call builds a new FilterFragment with fresh arguments. An initialFilterType
     * of 0 means no initial filter; any other value is turned into a name by
     * ConstraintStateFormatter.filterTypeName.
     */
    public final void showFilterFragment(int initialFilterType) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        if (this.feedFragment != null && this.feedFragment.isVisible()) {
            transaction.hide(this.feedFragment);
        }

        Fragment filterFrag = fm.findFragmentByTag("filter");
        if (filterFrag != null) transaction.remove(filterFrag);
        Fragment search = fm.findFragmentByTag("search");
        if (search != null) transaction.remove(search);
        Fragment downloads = fm.findFragmentByTag("downloads");
        if (downloads != null) transaction.remove(downloads);
        Fragment account = fm.findFragmentByTag("account");
        if (account != null) transaction.remove(account);

        Fragment newFrag = new FilterFragment();
        Bundle args = new Bundle();
        args.putInt("param1", 0);
        args.putString("param2", "");
        if (initialFilterType != 0) {
            args.putString("param_initial_filter_type", ConstraintStateFormatter.filterTypeName(initialFilterType));
        }
        newFrag.setArguments(args);
        transaction.add(R.id.container, newFrag, "filter");
        transaction.commit();
        // Assigned after commit has only been scheduled, so the new fragment is not yet attached
        // when currentFragment changes.
        this.currentFragment = newFrag;
    }

    /**
     * Show Downloads Fragment with initial tab selection
     * @param initialTab 0 = In-App Downloads, 1 = External Downloads
     */
    public final void showDownloadsFragment(int initialTab) {
        // Validate tab: 0 = In-App Downloads, 1 = External Downloads
        int validTab = (initialTab == 1) ? 1 : 0;
        
        // validTab comes out as 1 only for 1; 0, 2 and -1 all give 0. Any existing downloads
        // fragment is removed as well, so the new one always opens on the requested tab and not on
        // the previously selected one.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        if (this.feedFragment != null && this.feedFragment.isVisible()) {
            transaction.hide(this.feedFragment);
        }

        Fragment filterFrag = fm.findFragmentByTag("filter");
        if (filterFrag != null) transaction.remove(filterFrag);
        Fragment downloadsFrag = fm.findFragmentByTag("downloads");
        if (downloadsFrag != null) transaction.remove(downloadsFrag);
        Fragment search = fm.findFragmentByTag("search");
        if (search != null) transaction.remove(search);
        Fragment account = fm.findFragmentByTag("account");
        if (account != null) transaction.remove(account);

        Fragment newFrag = new DownloadsContainerFragment();
        Bundle args = new Bundle();
        args.putInt("initial_tab", validTab);
        newFrag.setArguments(args);
        this.currentFragment = newFrag;
        transaction.add(R.id.container, newFrag, "downloads");
        transaction.commit();
    }

    /**
     * Same swap as the other tabs: the feed is hidden and every other tab is removed. The caller's
     * string goes to the new ProfileFragment as "param1".
     */
    public final void showAccountFragment(String param) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        if (this.feedFragment != null && this.feedFragment.isVisible()) {
            transaction.hide(this.feedFragment);
        }

        Fragment search = fm.findFragmentByTag("search");
        if (search != null) transaction.remove(search);
        Fragment downloads = fm.findFragmentByTag("downloads");
        if (downloads != null) transaction.remove(downloads);
        Fragment account = fm.findFragmentByTag("account");
        if (account != null) transaction.remove(account);
        Fragment filter = fm.findFragmentByTag("filter");
        if (filter != null) transaction.remove(filter);

        Fragment newFrag = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString("param1", param);
        args.putString("param2", "");
        newFrag.setArguments(args);
        this.currentFragment = newFrag;
        transaction.add(R.id.container, newFrag, "account");
        transaction.commit();
    }

    /**
     * Unlike the other show methods, this one only hides the search, downloads and account
     * fragments, so they stay attached until the next show method removes them; only filter is
     * removed here. The feed is looked up again by tag and re-created if the manager no longer has
     * it.
     */
    public final void showHomeFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        Fragment filter = fm.findFragmentByTag("filter");
        if (filter != null) transaction.remove(filter);
        Fragment search = fm.findFragmentByTag("search");
        if (search != null) transaction.hide(search);
        Fragment downloads = fm.findFragmentByTag("downloads");
        if (downloads != null) transaction.hide(downloads);
        Fragment account = fm.findFragmentByTag("account");
        if (account != null) transaction.hide(account);

        // Show home fragment
        feedFragment = (FeedFragment) fm.findFragmentByTag("home");
        if (feedFragment == null) {
            feedFragment = new FeedFragment();
            Bundle args = new Bundle();
            feedFragment.setArguments(args);
            transaction.add(R.id.container, feedFragment, "home");
        } else {
            transaction.show(feedFragment);
        }

        transaction.commit();
        this.currentFragment = feedFragment;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 ends handling here, after the superclass has seen the result.
        if (requestCode == 11) {
            return;
        }
        // Request code 1001 on TV restarts the inactivity ticks, which onPause stopped while the
        // other activity was in front.
        if (requestCode == 1001 && App.isTv) {
            DialogWindowHandler dialogWindowHandler = this.pollTask;
            if (dialogWindowHandler != null) {
                dialogWindowHandler.startTicking();
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra("query");
            Intent searchIntent = new Intent("_ACTION_NEW_SEARCH_");
            searchIntent.putExtra("EXTRA_SERACH_QUERY", query);
            LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(searchIntent);
        }
        handleDeepLink(intent);
        handleNotificationExtras(intent);
        handleDownloadsIntent(intent);
    }

    @Override
    public final void onPause() {
        // A RuntimeException from the superclass is swallowed so the TV handler below still gets
        // stopped.
        try {
            super.onPause();
        } catch (RuntimeException e) {
            // Ignored so the pause can go on
        }

        if (App.isTv) {
            DialogWindowHandler dialogWindowHandler = this.pollTask;
            if (dialogWindowHandler != null) {
                // running is set false and the pending tick is removed from the handler. Without
                // this, the inactivity timer would keep firing while the activity is not visible.
                dialogWindowHandler.running = false;
                DispatchRunnable dispatchRunnable = (DispatchRunnable) dialogWindowHandler.tickRunnable;
                if (dispatchRunnable != null) {
                    ((Handler) dialogWindowHandler.handler).removeCallbacks(dispatchRunnable);
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 is the storage permission. It counts as granted only when exactly one
        // result is present and it is PERMISSION_GRANTED. Duration -1 is Snackbar.LENGTH_SHORT.
        if (requestCode == 0) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Snackbar.make(rootView, rootView.getResources().getText(R.string.storage_permission_granted), -1).show();
                return;
            }
            Snackbar.make(rootView, rootView.getResources().getText(R.string.storage_permission_denied), -1).show();
            return;
        }
        // Only a notification denial is reported, including an empty results array from a
        // cancelled request; a grant shows nothing.
        if (requestCode == notificationPermissionRequestCode && (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Snackbar.make(rootView, rootView.getResources().getText(R.string.notification_permission_denied), -1).show();
        }
    }

    @Override
    public final void onResume() {
        // An IllegalArgumentException from the superclass is swallowed so the requests and work
        // below still run.
        try {
            super.onResume();
        } catch (IllegalArgumentException e) {
            // Ignored so the resume can go on
        }

        if (App.isTv) {
            DialogWindowHandler dialogWindowHandler = this.pollTask;
            if (dialogWindowHandler != null) {
                dialogWindowHandler.startTicking();
            }
        }
        
        // These three requests post the base params (AppApiRequest variant 11, source = this).
        AppApiRequest apiRequest = new AppApiRequest(this, AppUtils.urlUserInfo, new HomeActivityCallback(this, 8), new HomeActivityCallback(this, 9), 11);
        // These three requests are queued on every resume, not only on the first one. Their
        // results are handled by HomeActivityCallback variants 8/9, 1/7 and 11/12.
        RequestQueueProvider.getInstance(this.getBaseContext()).add(apiRequest);

        String requestUrl = AppUtils.urlSettings;
        AppApiRequest request = new AppApiRequest(this, requestUrl, new HomeActivityCallback(this, 1), new HomeActivityCallback(this, 7), 11);
        RequestQueueProvider.getInstance(this.getBaseContext()).add(request);

        // The current time in milliseconds is appended as "?t=...", which makes each app-info URL
        // unique so a cached response is not reused.
        String requestUrl2 = AppUtils.urlAppInfo + "?t=" + System.currentTimeMillis();
        AppApiRequest request2 = new AppApiRequest(this, requestUrl2, new HomeActivityCallback(this, 11), new HomeActivityCallback(this, 12), 11);
        RequestQueueProvider.getInstance(this.getBaseContext()).add(request2);

        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // The interval is read from a string preference with default "15". A value that isn't
        // numeric makes parseInt throw. WorkManager raises periodic intervals below 15 minutes to
        // 15.
        long intervalMinutes = Integer.parseInt(AppUtils.getPrefString(getBaseContext(), "KEY_INTERVAL_REPORT_PLAYBACK_POSITIONS_MINUTES", "15"));
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(ReportPlayBackPositionsWorker.class, intervalMinutes, java.util.concurrent.TimeUnit.MINUTES)
                .setConstraints(constraints).addTag("ReportPlayBackPositionsWorker").build();
        // With KEEP, work already queued under this name is left as it is. A changed interval
        // preference therefore has no effect while the existing work remains scheduled.
        WorkManager.getInstance(this.getBaseContext()).enqueueUniquePeriodicWork("ReportPlayBackPositionsWorker", ExistingPeriodicWorkPolicy.KEEP, workRequest);

        // Everything after this line is the follow-channel prompt, shown only on phones.
        if (App.isTv) return;

        String lastTapStatus = AppUtils.getPrefString(getBaseContext(), "KEY_HAS_TAPPED_FOLLOW_WA_1", String.valueOf(false));

        // The prompt needs the stored value to be exactly "false". The default is "false", so a
        // missing preference counts as not tapped yet.
        if (!lastTapStatus.equals(String.valueOf(false))) return;
        if (AppUtils.isEmpty(AppUtils.getPrefString(getBaseContext(), "KEY_SOCIAL_LINK_WHATSAPP", ""))) return;

        if (!App.allFeaturesAllowed) return;

        // The install age in whole minutes, with integer division: an install 299,999 ms old gives
        // 4, which is under 5, so no prompt. -1 marks a failed package lookup and also blocks the
        // prompt.
        int installationAgeMinutes = -1;
        try {
            android.content.Context appContext = getBaseContext();
            PackageManager pm = appContext.getPackageManager();
            long installTime = pm.getPackageInfo(appContext.getPackageName(), 0).firstInstallTime;
            installationAgeMinutes = (int) ((System.currentTimeMillis() - installTime) / (60 * 1000));
        } catch (PackageManager.NameNotFoundException e) {
            installationAgeMinutes = -1;
        }

        // The follow prompt needs all of these: non-TV, not tapped yet, a non-blank link,
        // App.allFeaturesAllowed, and an install at least 5 minutes old.
        if (installationAgeMinutes < 5 || rootView == null) return;
        
        // Duration 0 is Snackbar.LENGTH_LONG. The action uses MultiClickListener variant 9, which
        // is also given the snackbar itself.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.top_main_activity), "Follow our WhatsApp channel 👉🏻 👉🏻", 0);
        snackbar.setAction("Follow", new MultiClickListener(9, this, snackbar));

        ViewGroup snackbarView = (ViewGroup) snackbar.getView();

        // When the action button is found, its background takes the follow color and its text uses
        // the on-primary color. Otherwise only the text is tinted with the follow color. Both
        // paths cast the snackbar's first child to SnackbarContentLayout.
        Button snackbtn = snackbarView.findViewById(R.id.snackbar_action);
        if (snackbtn != null) {
            snackbtn.setBackgroundColor(getResources().getColor(R.color.colorFollowWhatsappBtn));
            android.content.res.Resources resources2 = this.getResources();
            int colorOnPrimary = resources2.getColor(R.color.design_default_color_on_primary);
            ((com.google.android.material.snackbar.SnackbarContentLayout) snackbarView.getChildAt(0)).getActionView().setTextColor(colorOnPrimary);
        } else {
            android.content.res.Resources resources3 = this.getResources();
            int colorOnPrimary = resources3.getColor(R.color.colorFollowWhatsappBtn);
            ((com.google.android.material.snackbar.SnackbarContentLayout) snackbarView.getChildAt(0)).getActionView().setTextColor(colorOnPrimary);
        }

        snackbar.show();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
    }

    @Override
    public final void onDestroy() {
        // The receiver is unregistered and both executors are stopped with shutdownNow. The TV
        // handler's pending tick is removed, and its host and listener are cleared so the handler
        // no longer points at this destroyed activity.
        super.onDestroy();
        LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(broadcastReceiver);
        
        // Cleanup executors
        if (pollingExecutor != null && !pollingExecutor.isShutdown()) {
            pollingExecutor.shutdownNow();
        }
        
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdownNow();
        }
        
        // Cleanup dialog handler
        if (pollTask != null) {
            pollTask.running = false;
            DispatchRunnable dispatchRunnable = (DispatchRunnable) pollTask.tickRunnable;
            if (dispatchRunnable != null) {
                ((Handler) pollTask.handler).removeCallbacks(dispatchRunnable);
            }
            pollTask.host = null;
            pollTask.listener = null;
        }
    }

    /**
     * Keeps at most a set number of trailer downloads, where trailer rows are those whose
     * content_unique_id matches "trailer_%". The limit comes from the preference "m_trl_to_ke"
     * with default 20. If the database doesn't open, or counting throws, count stays 0 and nothing
     * is trimmed.
     */
    public final void trimTrailerDownloads() {
        // Trailers FIFO queue
        ExternalDownloadsDb instance = ExternalDownloadsDb.getInstance(getBaseContext());
        long count = 0L;
        if (instance != null) {
            if (instance.ensureOpen()) {
                try {
                    count = DatabaseUtils.queryNumEntries(instance.database, "direct_downloads_table_2", "content_unique_id LIKE 'trailer_%'");
                } catch (NullPointerException e) {
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(e));
                }
            }
            // The queryNumEntries result is narrowed to int before it is compared with the limit.
            int trailerCount = (int) count;
            int limit = Integer.parseInt(AppUtils.getPrefString(getBaseContext(), "m_trl_to_ke", "20"));
            if (trailerCount > limit) {

                ArrayList<DownloadItem> listOfLocalFiles = new ArrayList<>();

                Cursor cur4;
                // Reads only the surplus rows: ordered by row_id ascending, with the LIMIT set to
                // trailerCount minus limit. For example, 23 trailers with a limit of 20 give LIMIT
                // "3", which selects the three lowest row_ids.
                cur4 = instance.database.query(true, "direct_downloads_table_2", new String[]{"row_id", "media_type", "content_unique_id", "media_slug", "media_url", "img_url", "title", "playback_position", "episode_title", "status", "error", "progress", "remote_id", "bytes_downloaded", "total_bytes"}, "content_unique_id LIKE 'trailer_%'", null, null, null, "row_id", String.valueOf(trailerCount - limit));
                if (cur4 != null) {
                    if (cur4.getCount() >= 1) {
                        cur4.moveToFirst();
                        while (true) {
                            try {
                                int media_type = cur4.getInt(1);
                                String unique_id = cur4.getString(2);
                                String uid_only = cur4.getString(3);
                                String file_remote_path = cur4.getString(4);
                                String file_img_path = cur4.getString(5);
                                String file_title = cur4.getString(6);
                                String episodeTitle = cur4.getString(8);
                                cur4.getInt(0);
                                String statusName = cur4.getString(9);
                                // The status is stored by name and turned back into its int code
                                // through ConstraintStateFormatter.
                                int status = ConstraintStateFormatter.downloadStatusFromName(statusName);
                                String file_local_path = cur4.getString(10);
                                String remote_file_folder_parent = cur4.getString(11);
                                String remote_file_folder = cur4.getString(12);
                                long download_id = cur4.getLong(13);
                                long download_completed_pos_1 = cur4.getLong(14);
                                listOfLocalFiles.add(new DownloadItem(media_type, unique_id, uid_only, file_remote_path, file_img_path, file_title, episodeTitle, status, file_local_path, remote_file_folder_parent, remote_file_folder, download_id, download_completed_pos_1));
                            } catch (CursorIndexOutOfBoundsException e) {
                                // Rows that can't be read are skipped
                            }
                            // A row that throws CursorIndexOutOfBoundsException is skipped, and
                            // the loop moves on. The loop ends when moveToNext reports no further
                            // row.
                            if (!cur4.moveToNext()) break;
                        }
                        cur4.close();
                    }
                }

                ArrayList<String> deletedLocalFiles = new ArrayList<>();
                for (DownloadItem f : listOfLocalFiles) {
                    // For each collected item, the local file is deleted first and its rows are
                    // deleted after, so the database loses the entry only once the file removal
                    // has been attempted.
                    String LOCAL_PATH = f.getLocalPath(getBaseContext());
                    String fileRemotePath = f.url;
                    AppUtils.removeFile(getBaseContext(), LOCAL_PATH);
                    String u;
                    // A query string is cut at the first '?', so the prefix delete covers every
                    // stored URL variant. For example, "a/b.mp4?t=1" becomes "a/b.mp4". A URL
                    // without '?' is used whole, whether or not it has the expected media prefix;
                    // one without that prefix is also logged.
                    if (fileRemotePath.contains("?")) {
                        u = fileRemotePath.substring(0, fileRemotePath.indexOf('?'));
                    } else if (fileRemotePath.startsWith("https://media-cdn.example/")) {
                        u = fileRemotePath;
                    } else {
                        AppUtils.logError("URL is Invalid: " + fileRemotePath);
                        u = fileRemotePath;
                    }
                    // Deletes every row whose media_url starts with u, using the trailing % in the
                    // LIKE pattern, so one item can remove several rows.
                    instance.database.delete("direct_downloads_table_2", "media_url LIKE ? ", new String[]{u + "%"});
                    deletedLocalFiles.add(fileRemotePath);
                }

            }
        }
    }

    @Override
    public final void onStart() {
        // A BadTokenException from the superclass is swallowed so the update and notification
        // checks below still run.
        try {
            super.onStart();
        } catch (WindowManager.BadTokenException e) {
            // Ignored so the start can go on
        }

        // The update check is on by default, because the preference default is "true". A new
        // manager is created on each start, and the shared installStateListener is registered with
        // it. Success goes to HomeActivityCallback variant 10 and failure to
        // FilterSelectionListener variant 18.
        if (Boolean.parseBoolean(AppUtils.getPrefString(getBaseContext(), "KEY_SHOULD_ALLOW_IN_APP_UPDATE", String.valueOf(true)))) {
            this.appUpdateManager = AppUpdateManagerFactory.create(this);
            AppUpdateManager appUpdateManager = this.appUpdateManager;
            appUpdateManager.registerListener(installStateListener);
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new HomeActivityCallback(this, 10));
            appUpdateManager.getAppUpdateInfo().addOnFailureListener(new FilterSelectionListener(this, 18));
        }

        // The notification prompt waits until the privacy policy has been accepted.
        // areNotificationsEnabled needs API 24, which is why the version is checked first.
        if (Boolean.parseBoolean(AppUtils.getPrefString(getBaseContext(), "HAS_ACCEPTED_PRIVACY_POLICY", MySettingsActivity.FALSE_STRING))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                boolean areNotificationsEnabled = notificationManager.areNotificationsEnabled();
                if (!areNotificationsEnabled) {
                    // If a rationale should be shown, an indefinite snackbar (-2) offers an allow
                    // action, HomeClickListener variant 0. Otherwise the permission is requested
                    // directly, but only on API 33 and later, where POST_NOTIFICATIONS is a
                    // runtime permission.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.POST_NOTIFICATIONS")) {
                        Snackbar snackbar = Snackbar.make(this.rootView, this.rootView.getResources().getText(R.string.notification_access_required), -2);
                        HomeClickListener listener = new HomeClickListener(this, 0);
                        snackbar.setAction(snackbar.getContext().getText(R.string.allow), listener);
                        snackbar.show();
                    } else {
                        int sdk = Build.VERSION.SDK_INT;
                        if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                            ActivityCompat.requestPermissions(this, new String[] {"android.permission.POST_NOTIFICATIONS"}, this.notificationPermissionRequestCode);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        AppUpdateManager appUpdateManager = this.appUpdateManager;
        if (appUpdateManager != null) {
            // Unregisters the same listener instance that onStart registered.
            appUpdateManager.unregisterListener(installStateListener);
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The toolbar's up arrow goes through the same back handling as the system back key.
        this.onBackPressed();
        return true;
    }

    /**
     * Reloads the home tab's feed when it is there.
     */
    public final void refreshHome() {
        // isAdded keeps loadFeed from running on a fragment that isn't attached, for example
        // before the first commit has completed.
        if (feedFragment != null && feedFragment.isAdded()) {
            feedFragment.loadFeed(false, true);
        }
    }

    public final void selectNavItem(int resId) {
        // Does nothing when the layout has no bottom navigation view; on TV the view may exist but
        // is GONE.
        if (bottomNav != null) {
            bottomNav.setSelectedItemId(resId);
        }
    }

    @Override
    public final void onBackPressed() {
        // Bottom navigation: Search, Downloads and Account go back to Home
        if (bottomNav != null && !App.isTv) {

            int selectedItemId = bottomNav.getSelectedItemId();

            // On phones the selected navigation item decides the action, not currentFragment.
            // Search is the exception: it also needs currentFragment to be a SearchingFragment_2.
            // If the search has content, it is cleared in place and the method returns without
            // leaving the tab; otherwise the method goes home.
            if (selectedItemId == R.id.nav_search || selectedItemId == R.id.nav_downloads || selectedItemId == R.id.nav_account) {
                if (selectedItemId == R.id.nav_search && this.currentFragment instanceof SearchingFragment_2) {
                    SearchingFragment_2 searchFrag = (SearchingFragment_2) this.currentFragment;
                    // If there is search content, clear it first (don't navigate away)
                    if (searchFrag.hasSearchContent()) {
                        MySearchView searchView = searchFrag.searchView;
                        if (searchView != null) {
                            // The query is cleared without being submitted. The fragment's stored
                            // query is emptied, and an empty search resets the results. If
                            // searchView is null, nothing is cleared, but the method still
                            // returns.
                            searchView.setQuery("", false);
                            searchFrag.query = "";
                            searchFrag.performSearch("");
                            return;
                        }
                        return;
                    }
                }
                // No search content or not on Search tab - navigate to Home
                showHomeFragment();
                selectNavItem(R.id.nav_home);
                return;
            }
        }

        // TV Mode: Downloads, Search and Account go back to Home
        if (App.isTv) {
            // On TV the tab is read from the type of currentFragment, because the bottom
            // navigation is hidden there. Downloads and profile go straight home. Search first
            // clears any content, the same way as on phones.
            if (currentFragment instanceof DownloadsContainerFragment) {
                showHomeFragment();
                selectNavItem(R.id.nav_home);
                return;
            }
            if (currentFragment instanceof SearchingFragment_2) {
                SearchingFragment_2 searchFrag = (SearchingFragment_2) currentFragment;
                // If there is search content, clear it first (don't navigate away)
                if (searchFrag.hasSearchContent()) {
                    MySearchView searchView = searchFrag.searchView;
                    if (searchView != null) {
                        searchView.setQuery("", false);
                        searchFrag.query = "";
                        searchFrag.performSearch("");
                        return;
                    }
                    return;
                }
                // No search content - navigate to home
                showHomeFragment();
                selectNavItem(R.id.nav_home);
                return;
            }
            if (currentFragment instanceof ProfileFragment) {
                showHomeFragment();
                selectNavItem(R.id.nav_home);
                return;
            }
        }

        // If Filter is active, clear it and refresh feed
        if (this.currentFragment instanceof FilterFragment) {
            FilterFragment filterFrag = (FilterFragment) this.currentFragment;
            if (filterFrag.filterState != null && filterFrag.filterState.hasActive()) {
                filterFrag.filterState.clear();
                filterFrag.refreshFilterResults();
                return;
            }
            // No active filter - navigate to home
            showHomeFragment();
            selectNavItem(R.id.nav_home);
            return;
        }

        // Check if current fragment is FeedFragment and has active filter
        if (this.currentFragment instanceof FeedFragment) {
            // An active feed filter is cleared first. Only after that does scroll position decide
            // anything: on TV a hidden top bar means scrolled down, and on phones a first visible
            // item past position 0 does.
            FeedFragment feedFrag = (FeedFragment) this.currentFragment;
            if (feedFrag.filterState != null && feedFrag.filterState.hasActive()) {
                feedFrag.filterState.clear();
                feedFrag.updateSectionsUi();
                return;
            }
            
            // If not scrolled to top, scroll to top instead of closing
            boolean shouldScrollToTop = false;
            
            if (App.isTv) {
                // TV mode: a hidden top bar means the feed is scrolled down
                if (feedFrag.topBarLayout.getVisibility() != View.VISIBLE) {
                    shouldScrollToTop = true;
                }
            } else {
                // Mobile mode: Check if scrolled down in feed
                if (feedFrag.layoutManager != null && feedFrag.layoutManager.findFirstVisibleItemPosition() > 0) {
                    shouldScrollToTop = true;
                }
            }
            
            if (shouldScrollToTop) {
                // Not at top - scroll to top
                if (feedFrag.feedRecyclerView != null) {
                    // Scrolls back to the top instead of leaving. On phones the app bar is also
                    // expanded with animation.
                    feedFrag.feedRecyclerView.smoothScrollToPosition(0);
                }
                
                if (!App.isTv) {
                    // Mobile: expand the AppBar
                    feedFrag.appBar.setExpanded(true, true);
                }

                if (App.isTv) {
                    // On TV, DelayedRunnable2 variant 1 runs on the feed 500 ms later, after the
                    // smooth scroll has started.
                    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                        new DelayedRunnable2(feedFrag, 1), 500);
                }
                
                return; // Don't close the app
            }
            // At top - allow close
        }

        // Reached when nothing above handled the key, for example on the feed at the top with no
        // filter; the default back action then applies.
        super.onBackPressed();
    }

    /**
     * A single instance created with the activity, so the objects passed to registerListener in
     * onStart and unregisterListener in onStop are the same and the unregister matches.
     */
    public final InstallStateUpdater installStateListener = new InstallStateUpdater(this);

    /**
     * An indefinite snackbar (-2) whose action runs FragmentClickListener variant 7. It is styled
     * like the follow prompt, but in the danger red color: a red button background when the button
     * is found, otherwise red action text.
     */
    public final void showInstallSnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.top_main_activity), "New app is ready!", -2);
        snackbar.setAction("Install", new FragmentClickListener(this, 7));

        ViewGroup snackbarView = (ViewGroup) snackbar.getView();

        Button snackbtn = snackbarView.findViewById(R.id.snackbar_action);
        if (snackbtn != null) {
            snackbtn.setBackgroundColor(getResources().getColor(R.color.colorDangerRed));
            int colorOnPrimary = getResources().getColor(R.color.design_default_color_on_primary);
            ((com.google.android.material.snackbar.SnackbarContentLayout) snackbarView.getChildAt(0)).getActionView().setTextColor(colorOnPrimary);
        } else {
            int colorDangerRed = getResources().getColor(R.color.colorDangerRed);
            ((com.google.android.material.snackbar.SnackbarContentLayout) snackbarView.getChildAt(0)).getActionView().setTextColor(colorDangerRed);
        }

        snackbar.show();
    }

    /**
     * On phones only the downloads navigation item is selected here, and showDownloadsFragment is
     * not called. On TV, or when there is no navigation view, the fragment is shown directly with
     * tabIndex. pendingTab is set in both cases.
     */
    public final void openDownloadsTab(int tabIndex) {
        pendingTab = tabIndex;

        if (bottomNav != null && !App.isTv) {
            selectNavItem(R.id.nav_downloads);
        } else {
            // No bottom navigation (or TV): directly show downloads
            showDownloadsFragment(tabIndex);
        }
    }

    /**
     * Schedules the periodic UpdateChannelWorker every 6 hours (TV builds with App.allFeaturesAllowed only).
     */
    public final void scheduleUpdateChannelWorker() {
        // Phones and builds without App.allFeaturesAllowed never schedule the worker.
        if (!App.isTv || !App.allFeaturesAllowed) {
            return;
        }

        // The 6-hour work needs a network connection. KEEP leaves any work already queued under
        // this name in place, so calling this again doesn't restart its period.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        Class<UpdateChannelWorker> cls = UpdateChannelWorker.class;
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(cls, 6L, TimeUnit.HOURS)
                .setConstraints(constraints).addTag("UpdateChannelWorker").build();
        Context applicationContext2 = getBaseContext();
        WorkManager workManager = WorkManager.getInstance(applicationContext2);
        workManager.enqueueUniquePeriodicWork("UpdateChannelWorker", ExistingPeriodicWorkPolicy.KEEP, workRequest);
    }
}
