/*
 * Runs one of three jobs for a HomeActivity, chosen by mode. Mode 0 does first-screen startup: it
 * starts polling, replaces the one-second background timer, warns about low storage, then spawns a
 * thread that runs mode 2. Mode 1 is a polling tick that stops pollingExecutor after enough ticks.
 * Any other mode runs post-startup setup, with each step in its own try block so one failure
 * cannot skip the rest.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.os.Environment;

import androidx.media3.exoplayer.offline.DownloadService;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.renlera.App;
import com.renlera.R;
import com.renlera.activity.HomeActivity;
import com.renlera.services.DownloadServiceExo;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class HomeStartupTask implements Runnable {
    public final int mode;
    public final HomeActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        HomeActivity homeActivity = this.activity;
        switch (mode) {
            case 0: {
                int flag = HomeActivity.defaultFlag;
                // Without a base context nothing runs, including the mode-2 thread.
                if (homeActivity.getBaseContext() != null) {
                    homeActivity.startPolling();
                    homeActivity.getBaseContext();
                    String[] appKeys = AppUtils.appKeys;
                    if (!App.timerDisabled) {
                        ScheduledExecutorService scheduledExecutorService = homeActivity.backgroundExecutor;
                        // The old executor is shut down before being replaced, so repeated
                        // startups never leave two timers firing.
                        if (scheduledExecutorService != null) {
                            scheduledExecutorService.shutdownNow();
                        }
                        ScheduledExecutorService newSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
                        homeActivity.backgroundExecutor = newSingleThreadScheduledExecutor;
                        // The first run is immediate, then there is a one-second gap between the
                        // end of one run and the start of the next.
                        newSingleThreadScheduledExecutor.scheduleWithFixedDelay(new DelayedTask2(homeActivity, 0), 0L, 1L, TimeUnit.SECONDS);
                    }
                    // Usable bytes divided by 1048576 (1024 × 1024) give whole MiB, truncated
                    // toward zero; 52,428,799 bytes gives 49, which triggers the warning.
                    int usableSpace = (int) (new File(DownloadRegistry.getDownloadDirectory(homeActivity.getBaseContext()).getAbsoluteFile().toString()).getUsableSpace() / 1048576);
                    if (usableSpace < 50) {
                        AppUtils.log("Warned Storage Space. " + usableSpace + " MB");
                        AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity);
                        // A non-cancelable dialog can only be dismissed with its OK button.
                        builder.setCancelable(false);
                        AlertDialog.Builder message = builder.setTitle("Low Storage").setMessage("The Storage space (" + usableSpace + " MB) for your In-App Downloads is running out. Please free-Up some storage for the app to run well.");
                        message.setPositiveButton(homeActivity.getString(R.string.ok), new DialogButtonListener(12));
                        message.show();
                    }
                    // Same 50 MiB check, this time for the public Downloads directory.
                    int usableSpace2 = (int) (new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()).getAbsoluteFile().toString()).getUsableSpace() / 1048576);
                    if (usableSpace2 < 50) {
                        AppUtils.log("Warned Storage Space2. " + usableSpace2 + " MB");
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(homeActivity);
                        builder2.setCancelable(false);
                        AlertDialog.Builder message2 = builder2.setTitle("Low Storage").setMessage("Your External-Storage space (" + usableSpace2 + " MB) for your Downloads is running out. Please free-Up some storage to be able to download External Downloads");
                        message2.setPositiveButton(homeActivity.getString(R.string.ok), new DialogButtonListener(13));
                        message2.show();
                    }
                    // The heavy setup runs on a named background thread after the dialogs have
                    // been shown.
                    new Thread(new HomeStartupTask(homeActivity, 2), "home-post-init").start();
                    return;
                }
                return;
            }
            case 1: {
                // The counter grows on every call. From the 24th tick on, each tick tries to stop
                // polling, unless the bunny key has 3 or fewer characters, in which case polling
                // continues.
                int tickCount = homeActivity.tickCount + 1;
                homeActivity.tickCount = tickCount;
                if (tickCount >= 24) {
                    if (AppUtils.getBunnyKey(homeActivity.getBaseContext()).length() <= 3) {
                        AppUtils.log("not shutting down fetchSubsc...() coz no bunny");
                    } else {
                        homeActivity.pollingExecutor.shutdownNow();
                    }
                }
                // The UI update is posted on every tick, whatever the count.
                homeActivity.runOnUiThread(new DelayedTask2(homeActivity, 1));
                // The error is logged only from the 25th tick on.
                if (homeActivity.tickCount > 24) {
                    AppUtils.logError();
                    return;
                }
                return;
            }
            default: {
                int flag = HomeActivity.defaultFlag;
                Context applicationContext = homeActivity.getApplicationContext();
                try {
                    // Exceptions in these blocks are discarded after reading their message, so
                    // setup carries on with the next step.
                    String userId = AppUtils.getUserId(applicationContext);
                    // The user id is attached to crash reporting only for a logged-in user.
                    if (AppUtils.isLoggedIn(applicationContext)) {
                        FirebaseCrashlytics.getInstance().setUserId(userId);
                        // Analytics is not in the build: only the crash reports get the user id.
                        AppUtils.log("analytics user id not set: no analytics in the build");
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    AppUtils.initAnalytics(applicationContext);
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    AppUtils.initRemoteConfig();
                    // The worker is scheduled only if remote-config initialisation did not throw,
                    // because both calls share one try block.
                    homeActivity.scheduleUpdateChannelWorker();
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    homeActivity.trimTrailerDownloads();
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    AppUtils.initAdsSdk(applicationContext);
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    homeActivity.subscribeToTopics();
                    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    // The messaging token arrives asynchronously and is handed to
                    // HomeActivityCallback with code 4.
                    messaging.getToken().addOnCompleteListener(new HomeActivityCallback(homeActivity, 4));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    // The open count is stored as a string and incremented: "7" becomes "8". A
                    // non-numeric stored value throws, which is caught, leaving the count
                    // unchanged.
                    AppUtils.putPrefString(applicationContext, "KEY_OPEN_COUNT", String.valueOf(Integer.parseInt(AppUtils.getPrefString(applicationContext, "KEY_OPEN_COUNT", "0")) + 1));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    try {
                        DownloadService.start(applicationContext, DownloadServiceExo.class);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    // The second argument is false only when Wi-Fi-only is enabled and the app
                    // reports mobile data; otherwise it is true.
                    DownloadServiceHelper.startDownloaderServiceIfPending(homeActivity, !(AppUtils.isWifiOnlyEnabled(applicationContext) && ((App) homeActivity.getApplication()).isMobileData()), App.inForeground);
                    return;
                } catch (Exception e) {
                    e.getMessage();
                    return;
                }
            }
        }
    }

    public HomeStartupTask(HomeActivity homeActivity, int mode) {
        this.mode = mode;
        this.activity = homeActivity;
    }
}
