/*
 * Sets up process-wide state when the app starts and keeps it current while the app runs. onCreate
 * reads the all-features preference and watches the process lifecycle. It wipes app data after a
 * recorded database downgrade error, builds the signature string, and detects TV or tablet. It
 * then registers a local download receiver and a network watcher. handleNetworkStateChange uses
 * isConnected, networkState and the Wi-Fi-only preference to start or stop the downloader service.
 * The lifecycle callbacks keep inForeground current, and the Glide memory cache is cleared on
 * memory pressure and when the app goes to the background.
 */
package com.renlera;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

import androidx.media3.common.util.Log;
import androidx.media3.common.util.Util;

import com.bumptech.glide.Glide;

import java.util.Random;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.google.android.gms.common.util.Base64Utils;
import com.google.android.gms.security.ProviderInstaller;

import unnamed.AppEventReceiver;
import unnamed.AppUtils;
import unnamed.DownloadServiceHelper;
import unnamed.NetworkChangeCallback;

public class App extends Application implements LifecycleObserver, ProviderInstaller.ProviderInstallListener {
   
	/**
	 * Set in onCreate and used there to register the network callback on N and later, or to read
	 * the active network on older releases.
	 */
	public ConnectivityManager connectivityManager;
	/**
	 * Network codes as the pre-N branch of onCreate sets them: 1 means not connected, 2 means
	 * mobile, and 3 means Wi-Fi or any other type. It stays 1 until a check runs, and isMobileData
	 * tests it for 2.
	 */
	public int networkState=1;
	/**
	 * Read by handleNetworkStateChange; while false, that method only stops the downloader
	 * service.
	 */
	public boolean isConnected=false;

    /**
     * Written only by the process lifecycle callbacks and passed on to
     * startDownloaderServiceIfPending.
     */
    public static boolean inForeground=false;
	/**
	 * "-" marks a signature not yet built; onCreate only builds one while the value still equals
	 * "-", and it stays "-" if building fails.
	 */
	public static String appSignature="-";
    /**
     * Never true on a TV, because onCreate tests isTv first.
     */
    public static boolean isTablet = false;
    public static boolean isTv = false;

	/**
	 * Set in onCreate; it is true only when the stored preference is exactly "true", so a missing,
	 * "TRUE" or any other value gives false.
	 */
	public static boolean allFeaturesAllowed=false;

	// Flags the screens read. Those guarding a throw or a whole screen are set; debug and
	// extra-only ones are clear.
	public static boolean LOG_ONLY = false;
	public static boolean LOF = false;
	public static boolean sectionActionsEnabled = true;
	public static boolean subscriptionRequired = true;
	public static boolean homeMode = true;
	public static boolean debug = false;
	public static boolean isDebug = false;
	public static boolean debugEnabled = false;
	public static boolean isInitialized = true;
	public static boolean trackingDisabled = true;
	public static boolean extrasEnabled = true;
	public static boolean fullMode = true;
	public static boolean showBackNavigation = true;
	public static boolean showExtraOptions = false;
	public static boolean lockEnabled = false;
	public static boolean hideTrailerOverlay = false;
	public static boolean highResolution = false;
	public static boolean highResImages = false;
	/** The details sheet only shows a movie: its network answer never opens the player by itself (play is the user's, through the subscription check). */
	public static boolean skipAutoStart = true;
	public static boolean HOME_REVAMP_ENABLED = false;
	public static boolean flag = false;
	public static boolean timerDisabled = false;
	/** The running application, set in onCreate; what context-free helpers such as AppUtils.retrySetup use. */
	public static App instance;
	public static boolean enabled = true;
	public static boolean keepContentBelowHeader = false;
	public static boolean syncEnabled = false;
	public static boolean castDisabled = false;
   
    /**
     * Runs before onCreate.
     */
    @Override
    public final void attachBaseContext(Context base) {
        // MultiDex.install reads the application info through the base context, so it has to
        // follow super.attachBaseContext.
        super.attachBaseContext(base);
        // Installs the secondary dex files unless this was already done.
        MultiDex.install(this);
    }
	
	@Override
	public final void onCreate() {
		super.onCreate();
		// Set first, so that anything called later in this method can already reach the
		// application through instance.
		instance = this;
		
		// String.equals is case-sensitive, so only the exact text "true" turns this on; the
		// default "false" covers a missing key.
		allFeaturesAllowed= AppUtils.getPrefString(getBaseContext(), "KEY_IS_ALLOWED_ALL_FEATURES","false").equals("true");
		
		// Registering here makes ON_START and ON_STOP for the whole process reach
		// onMoveToForeground and onMoveToBackground.
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        
        // Updates the security provider in the background; must run on the UI thread.
        ProviderInstaller.installIfNeededAsync(getApplicationContext(), this);
        // Runs before the rest of the setup, so a recorded downgrade error is dealt with first.
        clearCorruptedAppData();
        getBaseContext();


        if ("-".equals(appSignature)) {
            try {
                PackageManager packageManager = getPackageManager();
                // GET_SIGNATURES fills packageInfo.signatures, and only the first entry is used.
                PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                Signature signature = packageInfo.signatures[0];
                // The signature bytes are Base64-encoded before the letters are mixed in.
                String base64Signature = Base64Utils.encode(signature.toByteArray());
                if (base64Signature != null) {
                    // Interleaves a random lowercase letter after every character.
                    StringBuilder builder = new StringBuilder();
                    Random random = new Random();
                    // Example: an encoding of "AB" becomes "AxBq", where x and q are random. The
                    // result is twice as long as the encoding and differs on every run, since
                    // nextInt(26) + 'a' picks from 'a' to 'z'.
                    for (int c = 0; c < base64Signature.length(); c++) {
                        builder.append(base64Signature.charAt(c));
                        builder.append((char) (random.nextInt(26) + 'a'));
                    }
                    appSignature = builder.toString();
                } else {
                    // appSignature stays "-", so the next onCreate tries again.
                    AppUtils.log("NO_NATURE");
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A failed lookup leaves appSignature at "-".
                e.toString();
            }
        }else{
        	   
        	   getBaseContext();
        }
            // The leanback feature is the system's marker for a TV.
            isTv = getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
            // Masking screenLayout with SCREENLAYOUT_SIZE_MASK leaves only the size class. Only
            // XLARGE counts as a tablet here, so a LARGE screen gives false.
            isTablet = !isTv && (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;

            // Registered through LocalBroadcastManager, so only broadcasts sent inside this
            // process with these six actions reach it.
            downloadReceiver=new AppEventReceiver(this, 1);
            IntentFilter intentFilterDownload = new IntentFilter("ACTION_CLEAR_APP_DATA");
            intentFilterDownload.addAction("ACTION_DOWNLOAD_PROGRESS");
            intentFilterDownload.addAction("ACTION_DOWNLOAD_COMPLETE");
            intentFilterDownload.addAction("ACTION_DOWNLOAD_FAILED");
            intentFilterDownload.addAction("ACTION_DOWNLOAD_QUEUED");
            intentFilterDownload.addAction("ACTION_DOWNLOAD_REMOVED");
            LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(downloadReceiver, intentFilterDownload);

        Util.getUserAgent(this,"media_app");

			connectivityManager=(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// From N onward a default-network callback reports changes. Older releases use the
			// CONNECTIVITY_ACTION broadcast and read the current network at once.
			if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.N){
				
				ConnectivityManager.NetworkCallback networkCallback = new NetworkChangeCallback(this, 0);
				connectivityManager.registerDefaultNetworkCallback(networkCallback);
			}else{

                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // connectivityReceiver is created with the App as a field initializer and is
                // registered only on this pre-N path.
                registerReceiver(connectivityReceiver, filter);

                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        isConnected = true;
                        int netType = networkInfo.getType();
                        // Example: TYPE_MOBILE gives 2 and TYPE_WIFI gives 3. Ethernet or any
                        // other type also gives 3, so isMobileData is false for them.
                        switch (netType) {
                            case ConnectivityManager.TYPE_MOBILE:
                                networkState = 2;
                                break;
                            case ConnectivityManager.TYPE_WIFI:
                                networkState = 3;
                                break;
                            default:
                                networkState = 3;
                        }
                    } else {
                        // Not connected
                        isConnected = false;
                        networkState = 1;
                    }
                }
            }

            // Integer.MAX_VALUE is above every media3 log level, so the media3 Log class prints
            // nothing.
            Log.setLogLevel(Integer.MAX_VALUE);

    }

    /**
     * Compares the stored value with String.valueOf(true), which is "true"; when the key is
     * missing, the default "false" leaves the data alone.
     */
    public final void clearCorruptedAppData() {
        // Clears all app data when a database downgrade error was recorded.
        final String hasDowngradeError = AppUtils.getPrefString(getBaseContext(), "KEY_DB_HAS_DOWNGRADE_ERROR", String.valueOf(false));
        if (hasDowngradeError.equals(String.valueOf(true))) {
            Toast.makeText(getBaseContext(), "AppData was cleared because it was Corrupted", Toast.LENGTH_LONG).show();
            AppUtils.log("Cleared AppData");

            // Now do the clearing action.
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Erases the app's own data on disk; the toast and the log line above are issued
            // before this call.
            activityManager.clearApplicationUserData();
        }
    }

    //----------- To Handle Application-Internet Level Activities ---------
	
	public final AppEventReceiver connectivityReceiver=new AppEventReceiver(this, 0);
	/**
	 * Null until onCreate assigns and registers it.
	 */
	public AppEventReceiver downloadReceiver;

	/**
	 * Takes the previous and current network codes. Disconnected always stops the service, and an
	 * unchanged code does nothing. From 1, it starts unless Wi-Fi-only is on and the new code is
	 * not 3, in which case it stops. From 2 to 3 it starts. From 3 to 2 it stops under Wi-Fi-only
	 * and otherwise starts. Any other pair, such as 3 to 1 while connected, does nothing.
	 */
	public static void handleNetworkStateChange(App app, int oldState, int newState) {
        if (app.isConnected) {
            // Network is connected
            if (oldState != newState) {
                // Network state has changed
                if (oldState == 1) {
                    if (AppUtils.isWifiOnlyEnabled(app.getBaseContext())) {
                        if (newState == 3) {
                            // The flag reads app.networkState through isMobileData, not newState.
                            // Example: with Wi-Fi-only on and networkState at 2, it is true and
                            // the helper receives false.
                            boolean notFetchToMyServer = AppUtils.isWifiOnlyEnabled(app.getBaseContext()) && app.isMobileData();
                            DownloadServiceHelper.startDownloaderServiceIfPending(app.getBaseContext(), !notFetchToMyServer, inForeground);
                        } else {
                            // New state is cellular, handle it accordingly
                            DownloadServiceHelper.stopDownloaderService(app.getBaseContext());
                        }
                    } else {
                        boolean notFetchToMyServer = AppUtils.isWifiOnlyEnabled(app.getBaseContext()) && app.isMobileData();
                        DownloadServiceHelper.startDownloaderServiceIfPending(app.getBaseContext(), !notFetchToMyServer, inForeground);
                    }
                } else if (oldState == 2 && newState == 3) {
                    // Network state changed from cellular to Wi-Fi
                    if (AppUtils.isWifiOnlyEnabled(app.getBaseContext())) {
                        boolean notFetchToMyServer = AppUtils.isWifiOnlyEnabled(app.getBaseContext()) && app.isMobileData();
                        DownloadServiceHelper.startDownloaderServiceIfPending(app.getBaseContext(), !notFetchToMyServer, inForeground);
                    } else {
                        boolean notFetchToMyServer = AppUtils.isWifiOnlyEnabled(app.getBaseContext()) && app.isMobileData();
                        DownloadServiceHelper.startDownloaderServiceIfPending(app.getBaseContext(), !notFetchToMyServer, inForeground);
                    }
                } else if (oldState == 3 && newState == 2) {
                    // Network state changed from Wi-Fi to cellular
                    if (AppUtils.isWifiOnlyEnabled(app.getBaseContext())) {
                        DownloadServiceHelper.stopDownloaderService(app.getBaseContext());
                    } else {
                        boolean notFetchToMyServer = AppUtils.isWifiOnlyEnabled(app.getBaseContext()) && app.isMobileData();
                        DownloadServiceHelper.startDownloaderServiceIfPending(app.getBaseContext(), !notFetchToMyServer, inForeground);
                    }
                }
            }
        } else {
            // Network is disconnected
            DownloadServiceHelper.stopDownloaderService(app.getBaseContext());
        }
    }
	
	/**
	 * True only for code 2, the mobile network as set in onCreate.
	 */
	public final boolean isMobileData() {
		return networkState == 2;
	}

    /**
     * Both ProviderInstaller outcomes land in these empty callbacks; the listener is needed
     * because installIfNeededAsync takes one.
     */
    @Override
    public void onProviderInstalled() {
    }

    @Override
    public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // TRIM_MEMORY_MODERATE is 60, so only MODERATE and COMPLETE clear the cache; UI_HIDDEN
        // (20) and BACKGROUND (40) keep it.
        if (level >= TRIM_MEMORY_MODERATE) {
            Glide.get(this).clearMemory();
        }
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the first activity of the process starts, and
     * ON_STOP shortly after the last one stops.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        System.currentTimeMillis();
        App.inForeground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        App.inForeground = false;
        // Going to the background frees the image cache, as a moderate trim does.
        Glide.get(this).clearMemory();
    }
}
