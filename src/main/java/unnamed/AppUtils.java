/*
 * Holds the app's shared helpers in one stateless class that is never instantiated. It provides
 * endpoint constants, the parameter map every request starts from, and preference readers and
 * writers for login, subscription and settings. Its JSON parsers turn server answers and cached
 * answers into MovieInfo, SeriesItem and EpisodeSummary, and its builders turn those into player
 * intents. State lives outside the class: in the default shared preferences, responses_table, the
 * playback and TV-program databases and App.allFeaturesAllowed. Answers stored by cacheResponse
 * are read back by getCachedMovie, getCachedSeries and findEpisode. setup schedules the settings
 * sync and refreshSession re-runs it.
 */
package unnamed;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.tv.TvContract;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.ui.PlayerView;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.renlera.App;
import com.renlera.R;
import com.renlera.activity.HomeActivity;
import com.renlera.activity.MySettingsActivity;
import com.renlera.activity.WebActivity;
import com.renlera.activity.WatchingMediaActivity;
import com.renlera.frag.MediaDetailsBottomSheet;
import com.renlera.workers.SyncSettingsWorker;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.renlera.activity.LoginRegActivity;
import com.renlera.frag.SubscribeFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

/**
 * App-wide helpers: API URLs, the base parameters every request sends, preferences, login and
 * subscription state, JSON parsers, logging and a few screen openers.
 */
public final class AppUtils {
    /**
     * Every log helper below writes under this one tag, so filtering logcat by it shows all of
     * their output.
     */
    public static final String TAG = "AppUtils";

    private AppUtils() {
    }

    // ---------------------------------------------------------------- API URLs
    public static final String BASE_URL = "https://service.example/api-v3/mobile/";

    /**
     * Each endpoint is BASE_URL plus a script name, so changing BASE_URL moves all of them but
     * leaves the three full URLs further down untouched.
     */
    public static final String urlUserInfo = BASE_URL + "get-update-info.php";
    /**
     * urlSettings and configUrl name the same script, as do the pairs and triples of
     * movie-details, serie-details and filtered-results constants below. Changing one of them
     * leaves its twins pointing at the old script.
     */
    public static final String urlSettings = BASE_URL + "check-account-status.php";
    public static final String configUrl = BASE_URL + "check-account-status.php";
    public static final String urlAppInfo = BASE_URL + "get-app-info.php";
    /** The FCM-token URL. */
    public static final String defaultEmail = BASE_URL + "save-fcm-token.php";
    public static final String apiUrl = BASE_URL + "api.php";
    public static final String REQUEST_URL = BASE_URL + "login-logout-other-devices.php";
    public static final String FEED_URL = BASE_URL + "get-feed.php";
    public static final String registrationEndpoint = BASE_URL + "register.php";
    public static final String MOVIE_DETAILS_URL = BASE_URL + "get-movie-details.php";
    public static final String movieType = BASE_URL + "get-movie-details.php";
    public static final String SERIE_DETAILS_URL = BASE_URL + "get-serie-details.php";
    public static final String SERIES_DETAILS_URL = BASE_URL + "get-serie-details.php";
    public static final String seriesType = BASE_URL + "get-serie-details.php";
    public static final String MEDIA_DETAILS_URL_TVSHOW_EPISODES = BASE_URL + "get-serie-episodes.php";
    public static final String ACTORS_URL = BASE_URL + "get-media-actors.php";
    public static final String MEDIA_DETAILS_URL_MOVIE = BASE_URL + "get-movie-extras.php";
    public static final String categoriesUrl = BASE_URL + "get-categories.php";
    public static final String vjsUrl = BASE_URL + "get-vjs.php";
    public static final String ACTORS_LIST_URL = BASE_URL + "get-actors.php";
    public static final String filterBaseUrl = BASE_URL + "get-filtered-results.php";
    public static final String FILTERED_RESULTS_URL = BASE_URL + "get-filtered-results.php";
    public static final String searchUrl = BASE_URL + "search.php";
    public static final String PLANS_URL = BASE_URL + "buy-external-downloads.php";
    public static final String phoneVerificationUrl = BASE_URL + "subscribe-mobile-money.php";
    public static final String requestUrl = BASE_URL + "after-ussd-countdown.php";
    public static final String checkoutUrl = BASE_URL + "subscribe-with-points.php";
    public static final String endpoint = BASE_URL + "get-referrals.php";
    public static final String LOGIN_URL = BASE_URL + "login.php";
    public static final String PASSWORD_RESET_URL = BASE_URL + "reset-password.php";
    public static final String EMAIL_LOGIN_URL = BASE_URL + "login-with-email.php";
    public static final String SEARCH_TOPICS_URL = BASE_URL + "get-search-topics.php";
    public static final String TRENDING_SEARCHES_URL = BASE_URL + "get-trending-searches.php";
    public static final String POPULAR_SEARCHES_URL = BASE_URL + "get-popular-searches.php";
    public static final String ADD_TO_MY_LIST_URL = BASE_URL + "add-to-my-list.php";
    public static final String LIKE_URL = BASE_URL + "like.php";
    public static final String DISLIKE_URL = BASE_URL + "dislike.php";
    public static final String TX_STATUS_URL = BASE_URL + "check-transaction-status.php";
    public static final String SIMILAR_URL = BASE_URL + "get-similar.php";
    /** Handed to the similar row's adapter as its view-more link, so it is the similar URL. */
    public static final String SIMILAR_SECTION_TITLE = SIMILAR_URL;
    public static final String ACTOR_MEDIA_URL = BASE_URL + "get-actor-media.php";
    public static final String PLAYBACK_POSITIONS_URL = BASE_URL + "report-playback-positions.php";
    public static final String SYNC_SETTINGS_URL = BASE_URL + "sync-settings.php";
    public static final String UPDATE_CHANNEL_URL = BASE_URL + "get-channel-programs.php";
    /**
     * These two sit on their own hosts rather than under BASE_URL.
     */
    public static final String PRIVACY_POLICY_URL = "https://streaming.example/privacy-policy";
    public static final String REPORT_PROBLEM_URL = "https://media-api.example/api-v3/mobile/app.php";

    // ---------------------------------------------------------------- other constants
    /** Items the TV preview row takes at most, plus one. */
    public static final int previewListLimit = 10;
    /** Asked for before writing downloads to external storage. */
    public static final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] emailPatterns = {};

    // Arrays the callers only read into unused locals (leftovers of the code's string hiding);
    // they hold nothing.
    public static final String[] strings = {};
    public static final String[] STRINGS = {};
    public static final String[] tags = {};
    public static final String[] TAGS = {};
    public static final String[] ENTRIES = {};
    public static final String[] COLOURS = {};
    public static final String[] names = {};
    public static final String[] keys = {};
    public static final String[] labels = {};
    public static final String[] STRING_TABLE = {};
    public static final String[] logTags = {};
    public static final String[] defaultStrings = {};
    public static final String[] appKeys = {};
    public static final String[] DEFAULT_TAGS = {};
    public static final String[] DELETE_ERROR = {};

    // ---------------------------------------------------------------- request parameters

    /**
     * The parameters every request sends: userId, userEmail, deviceId (ANDROID_ID) and vc (the
     * app's versionCode). A new map each call, so callers may add to it.
     */
    public static HashMap<String, String> getBaseParams(Context context) {
        // Each call builds a fresh map from the current preferences. A signed-out user therefore
        // sends userId and userEmail as empty strings rather than leaving them out.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", getPrefString(context, "KEY_USER_ID", ""));
        params.put("userEmail", getPrefString(context, "KEY_USER_EMAIL", ""));
        params.put("deviceId", getDeviceId(context));
        // vc is "0" when the package info cannot be read (see getVersionCode).
        params.put("vc", String.valueOf(getVersionCode(context)));
        return params;
    }

    public static String getDeviceId(Context context) {
        // Settings.Secure.getString gives null when the value is absent; mapping that to "" keeps
        // null out of the request parameters.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The deprecated int versionCode is read, hence the suppression above; 0 comes back
            // only when the package lookup fails.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- preferences

    public static SharedPreferences getPrefs(Context context) {
        // Every helper below reads and writes this single default preferences file, so a key
        // written through putPrefString is seen by every getter here.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The stored string under key, or def when none is stored. */
    public static String getPrefString(Context context, String key, String def) {
        // SharedPreferences.getString throws ClassCastException when key holds a non-string value,
        // so these keys must always be written as strings, as putPrefString does.
        return getPrefs(context).getString(key, def);
    }

    /** The stored string under key, or "" when none is stored. */
    public static String getPrefString(Context context, String key) {
        return getPrefString(context, key, "");
    }

    public static void putPrefString(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getPrefString right after already sees the new value.
        getPrefs(context).edit().putString(key, value).apply();
    }

    /**
     * The server's stored grant (KEY_IS_ALLOWED_ALL_FEATURES): when it differs from
     * App.allFeaturesAllowed, the flag takes it and ACTION_KEY_IS_ALLOWED_ALL_FEATURES_CHANGED goes out.
     */
    public static void applyFeatureGrant(Context context, String allowed) {
        // Only the exact text "true" grants; "TRUE", "1" or "" all count as false, and a null
        // allowed throws NullPointerException. Because the flag and the broadcast change only when
        // the value differs, repeated syncs with the same answer stay silent.
        if (allowed.equals("true") != App.allFeaturesAllowed) {
            App.allFeaturesAllowed = allowed.equals("true");
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_KEY_IS_ALLOWED_ALL_FEATURES_CHANGED"));
        }
    }

    public static String getUserId(Context context) {
        return getPrefString(context, "KEY_USER_ID", "");
    }

    public static String getUserEmail(Context context) {
        return getPrefString(context, "KEY_USER_EMAIL", "");
    }

    /** Logged in means a user id is stored. */
    public static boolean isLoggedIn(Context context) {
        // The id is trimmed first, so an id of only spaces counts as signed out.
        return !isEmpty(getUserId(context));
    }

    public static boolean isSubscriptionValid(Context context) {
        // The default "false" applies before any sync. Only the exact text "true" counts as a
        // valid subscription.
        return getPrefString(context, "KEY_IS_THERE_VALID_SUBSCRIPTION", "false").equals("true");
    }

    public static String getSubscriptionEndDate(Context context) {
        return getPrefString(context, "KEY_SUBSCRIPTION_END_DATE", "");
    }

    /** The Wi-Fi-only download setting (the download settings' preference). */
    public static boolean isWifiOnlyEnabled(Context context) {
        // Boolean.parseBoolean ignores case and gives false for anything other than "true", so a
        // malformed stored value turns Wi-Fi-only off.
        return Boolean.parseBoolean(getPrefString(context, PrefKeys.wifiOnlyKey, PrefKeys.wifiOnlyDefault));
    }

    /** Whether the app was installed by the Play Store. */
    @SuppressWarnings("deprecation")
    public static boolean isFromStore(Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            // The constant is on the left, so a null installer (nothing recorded) gives false
            // instead of throwing.
            return "com.android.vending".equals(installer);
        } catch (Exception e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- network state

    @SuppressWarnings("deprecation")
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // No active network at all, for example in airplane mode, gives null here and so counts as
        // offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @SuppressWarnings("deprecation")
    public static boolean isOnWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Any connected network other than mobile data passes, so Ethernet counts as Wi-Fi for the
        // download rule.
        return info != null && info.isConnected() && info.getType() != ConnectivityManager.TYPE_MOBILE;
    }

    // ---------------------------------------------------------------- predicates

    public static boolean isEmpty(String s) {
        // null, "" and text made only of spaces are all empty here. Every predicate below leans on
        // this for its null guard.
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNumeric(String s) {
        if (isEmpty(s)) {
            return false;
        }
        try {
            // Anything Double.parseDouble accepts passes, including "1e3", "NaN" and "Infinity";
            // use isNumber when only whole numbers will do.
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isValidEmail(String email) {
        // isEmpty runs first, so a null email never reaches the matcher.
        return !isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** A release date counts as valid when it parses as yyyy-MM-dd. */
    public static boolean isValidDate(String date) {
        if (isEmpty(date)) {
            return false;
        }
        try {
            // A new formatter is built on each call because SimpleDateFormat keeps parse state and
            // is not thread-safe.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // With leniency off, out-of-range fields such as month 13 or day 30 of February throw,
            // so the method returns false instead of rolling the date over.
            format.setLenient(false);
            format.parse(date);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- formatting

    public static int dpToPx(Context context, float dp) {
        // The result is truncated, not rounded: at density 1.5, 3 dp gives 4.5, which becomes 4
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The float overload keeps the fraction (4.5 in the same example) and takes its arguments in
     * the reverse order.
     */
    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the platform has no such dimension, and the method then
        // reports 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int randomBetween(int min, int max) {
        // Both ends are inclusive: min 3 and max 5 call nextInt(3), which gives 0 to 2, so the
        // result is 3 to 5. When max is below min, the bound falls to 1 and min comes back.
        return min + new Random().nextInt(Math.max(1, max - min + 1));
    }

    /** Minutes as "1h 45m", or "45m" under an hour. */
    public static String formatRuntime(int minutes) {
        int h = minutes / 60;
        int m = minutes % 60;
        // Minutes always show, even when zero: 120 gives "2h 0m". Negative input keeps h at 0, so
        // -30 gives "-30m".
        return h > 0 ? h + "h " + m + "m" : m + "m";
    }

    /** A date given as epoch seconds or as yyyy-MM-dd, shown as e.g. "Mar 5, 2021". */
    public static String formatReleaseDate(String releaseDate) {
        try {
            // Text of digits is read as epoch seconds and scaled to milliseconds. The date is
            // shown in the device's default time zone.
            long seconds = Long.parseLong(releaseDate.trim());
            return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(new Date(seconds * 1000L));
        } catch (Exception e) {
            // Non-numeric text, and null through the caught NullPointerException, fall through to
            // formatDate. A null date therefore comes back as null.
            return formatDate(releaseDate);
        }
    }

    /** A yyyy-MM-dd date shown as e.g. "Mar 5, 2021"; other text stands. */
    public static String formatDate(String date) {
        try {
            // Text that does not parse as yyyy-MM-dd, including null, throws here and is returned
            // as it was given.
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(d);
        } catch (Exception e) {
            return date;
        }
    }

    /** Bytes as "12.3 MB" style text. */
    public static String formatBytes(long bytes) {
        // Values under 1024, negatives included, are shown as a plain byte count.
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        // Each pass divides by 1024 and moves up one unit: 5,000,000 becomes 4882.8 KB and then
        // 4.77 MB, shown as "4.8 MB". The loop stops at TB, so larger sizes show as thousands of
        // TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps "." as the decimal mark whatever the device language is.
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    public static String formatSize(long bytes) {
        return formatBytes(bytes);
    }

    public static String getExtension(String url) {
        if (url == null) {
            return "";
        }
        // Uri.getPath leaves out the query and fragment, so ".../v.mp4?t=1" gives "mp4"; a path
        // without a dot gives "".
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        return dot >= 0 ? path.substring(dot + 1) : "";
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // An existing bitmap is returned as is, not copied, so the caller shares it with the
        // drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as plain colours, report -1; the floor of 1 turns
        // them into a 1x1 bitmap instead of making createBitmap throw.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds to the whole canvas makes the drawable scale to fill the bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    // ---------------------------------------------------------------- logging (no network)

    public static void log(String message) {
        // String.valueOf lets a null message log as "null" instead of throwing.
        Log.d(TAG, String.valueOf(message));
    }

    public static void logError() {
        Log.e(TAG, "unexpected state");
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logError(String where, Object detail) {
        Log.e(TAG, where + ": " + detail);
    }

    /** A failure in where, with the response being handled and the exception. */
    public static void logError(String where, Object response, Throwable e) {
        // The throwable goes in as Log.e's third argument, so its stack trace is written along
        // with the message.
        Log.e(TAG, where + ": " + response, e);
    }

    // ---------------------------------------------------------------- UI

    public static void showToast(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show();
    }

    public static void showNoConnection(Context context) {
        // This text is fixed in English, unlike showToast, which takes a string resource.
        Toast.makeText(context, "No internet connection", Toast.LENGTH_LONG).show();
    }

    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application, start
            // the viewer.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // When no app handles the link, or the link is malformed, the failure is logged
            // instead of crashing the caller.
            logError("openUrl", url, e);
        }
    }

    public static void openExternalLink(Context context, String url) {
        openUrl(context, url);
    }

    /** The profile's privacy-policy button: the policy text (consent is asked at start). */
    public static void showPrivacyPolicyText(AppCompatActivity activity) {
        new AlertDialog.Builder(activity).setTitle(R.string.privacy_policy_title).setMessage(R.string.privacy_policy_content)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** Opens the sign-in screen. */
    public static void openLoginScreen(AppCompatActivity activity) {
        activity.startActivity(new Intent(activity, LoginRegActivity.class));
    }

    /** Opens the plans (subscribe) sheet. */
    public static void openPlans(AppCompatActivity activity, String plan) {
        // The sheet is shown under the tag "dialog", the same tag playSerie uses for it.
        SubscribeFragment.newInstance().show(activity.getSupportFragmentManager(), "dialog");
    }

    /** Forgets the stored user and subscription, then opens the sign-in screen. */
    public static void logout(AppCompatActivity activity) {
        // The preferences are cleared before the sign-in screen opens, so that screen already sees
        // a signed-out user. Other keys, such as contact links and privacy acceptance, are kept.
        putPrefString(activity, "KEY_USER_ID", "");
        putPrefString(activity, "KEY_USER_EMAIL", "");
        putPrefString(activity, "KEY_IS_THERE_VALID_SUBSCRIPTION", "false");
        putPrefString(activity, "KEY_SUBSCRIPTION_END_DATE", "");
        putPrefString(activity, "KEY_SUBSCRIPTION_PLAN_NAME", "");
        openLoginScreen(activity);
    }

    /** Sends the user to sign in when no user is stored. */
    public static void refreshLoginState(AppCompatActivity activity) {
        if (!isLoggedIn(activity)) {
            openLoginScreen(activity);
        }
    }

    /** A bottom sheet opened: the feed and filter screens dim behind it. */
    public static void onSheetOpened(Context context) {
        if (context != null) {
            // These go through LocalBroadcastManager, so only receivers registered with it in this
            // process hear them.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_DIM_WHEN_BOTTOM_SHEET"));
        }
    }

    /** A bottom sheet closed: the dimming is lifted. */
    public static void onSheetClosed(Context context) {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_UN_DIM_WHEN_BOTTOM_SHEET"));
        }
    }

    /** The WhatsApp button shows only when a contact link was synced. */
    public static boolean shouldHideWhatsAppButton(Context context) {
        // isEmpty trims, so a link of only spaces also hides the button.
        return isEmpty(getPrefString(context, "KEY_WHATSAPP_CONTACT_LINK", ""));
    }

    /** Trailers play in the details sheet unless the trailer setting is turned off. */
    public static boolean isTrailerPlayerEnabled(Context context) {
        // With nothing stored, trailers play; only the exact text "false" turns them off.
        return !getPrefString(context, "KEY_PLAY_TRAILERS", "true").equals("false");
    }

    public static String getAccountId(Context context) {
        return getUserId(context);
    }

    /** The stream URL as built; nothing is added to it. */
    public static String prepareStreamUrl(Context context, String url) {
        return url;
    }

    // ---------------------------------------------------------------- JSON parsers

    private static String str(JSONObject o, String name) {
        // A missing key and a JSON null both give null, so callers must allow null fields. Numbers
        // come back as their text: "year": 2021 gives "2021".
        return o.isNull(name) ? null : o.optString(name, null);
    }

    public static MovieInfo parseMovie(JSONObject o) throws JSONException {
        MovieInfo movie = new MovieInfo(str(o, "title"), str(o, "original_title"), str(o, "tagline"), str(o, "id"),
                str(o, "language"), str(o, "year"), str(o, "genre"), str(o, "slug"), str(o, "description"),
                str(o, "release_date"), str(o, "runtime"), str(o, "bunny_path"), str(o, "alt_path"),
                str(o, "rating"), str(o, "trailer_id"), str(o, "poster_path"), str(o, "backdrop_path"),
                str(o, "duration"));
        movie.free = str(o, "free");
        movie.likes = str(o, "likes");
        movie.vj = str(o, "vj");
        movie.resumePosition = str(o, "resume_position");
        movie.qualities = str(o, "qualities");
        return movie;
    }

    /** The serie with its episodes (each parsed with parseEpisode); episodes may be null. */
    public static SeriesItem parseSerie(JSONObject o, JSONArray episodes) throws JSONException {
        ArrayList<Object> list = new ArrayList<>();
        if (episodes != null) {
            for (int i = 0; i < episodes.length(); i++) {
                // Every entry must be a JSON object; otherwise getJSONObject throws JSONException
                // and the whole serie fails to parse.
                list.add(parseEpisode(episodes.getJSONObject(i)));
            }
        }
        SeriesItem serie = new SeriesItem(str(o, "name"), str(o, "slug"), str(o, "description"), str(o, "id"),
                str(o, "season"), str(o, "categories"), str(o, "path"), str(o, "year"), str(o, "rating"),
                str(o, "thumbnail"), o.optInt("episode_count", list.size()), list, str(o, "poster_path"),
                str(o, "backdrop_path"), str(o, "status"));
        serie.free = str(o, "free");
        return serie;
    }

    /** An episode: {id, serie_slug, title, season, episode_number, poster_path, bunny_path, url}. */
    public static EpisodeSummary parseEpisode(JSONObject o) throws JSONException {
        return new EpisodeSummary(str(o, "id"), str(o, "serie_slug"), str(o, "title"), str(o, "season"),
                str(o, "episode_number"), str(o, "poster_path"), str(o, "bunny_path"), str(o, "url"));
    }

    /** A section: {title, view_more_link, items[]} with items of type 1 (movie) or 2 (series). */
    public static MediaSection parseSection(JSONObject o) throws JSONException {
        ArrayList<Object> items = new ArrayList<>();
        JSONArray array = o.optJSONArray("items");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Object item = parseMediaItem(array.getJSONObject(i));
                // Items of unknown type parse to null and are dropped, so a section can hold fewer
                // items than its JSON array.
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return new MediaSection(str(o, "title"), str(o, "view_more_link"), items);
    }

    /** A list item: type 1 is a movie, 2 a series; other types give null. */
    public static Object parseMediaItem(JSONObject o) throws JSONException {
        // A missing or non-numeric type reads as 0 and gives null.
        switch (o.optInt("type")) {
            case 1:
                return parseMovie(o);
            case 2:
                return parseSerie(o, o.optJSONArray("episodes"));
            default:
                return null;
        }
    }

    /** The movie whose details answer is cached under RESPONSE_KEY_MOVIE_DETAILS_<slug>, or null. */
    public static MovieInfo getCachedMovie(Context context, String slug) {
        String json = getCachedResponse(context, "RESPONSE_KEY_MOVIE_DETAILS_" + slug);
        if (isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            // Both an answer wrapped as {movie:{...}} and a bare movie object are accepted.
            return parseMovie(o.has("movie") ? o.getJSONObject("movie") : o);
        } catch (JSONException e) {
            logError("getCachedMovie", json, e);
            return null;
        }
    }

    /** The serie whose details answer is cached under RESPONSE_KEY_SERIE_DETAILS_<slug>, or null. */
    public static SeriesItem getCachedSeries(Context context, String slug) {
        String json = getCachedResponse(context, "RESPONSE_KEY_SERIE_DETAILS_" + slug);
        if (isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            // The episodes are always read from the top level of the cached answer, even when the
            // serie itself sits under "serie".
            return parseSerie(o.has("serie") ? o.getJSONObject("serie") : o, o.optJSONArray("episodes"));
        } catch (JSONException e) {
            logError("getCachedSeries", json, e);
            return null;
        }
    }

    /** The JSON array of items of a paged list answer {items:[ITEM]}; none when it does not parse. */
    public static ArrayList<FeedItem> parseFeedItems(Context context, String json) {
        ArrayList<FeedItem> items = new ArrayList<>();
        try {
            // A JSONException partway through keeps the items already added: a failure at the
            // third entry returns the first two.
            JSONArray array = new JSONObject(json).getJSONArray("items");
            for (int i = 0; i < array.length(); i++) {
                items.add(FeedItem.fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            logError("parseFeedItems", json, e);
        }
        return items;
    }

    /** A category {id, name, num_items}: key is the id the filter sends; null without id or name. */
    public static MediaSessionController parseCategory(JSONObject o) throws JSONException {
        // isNull is true both for a missing key and for an explicit JSON null, so either one drops
        // the entry.
        if (o.isNull("id") || o.isNull("name")) {
            return null;
        }
        MediaSessionController category = new MediaSessionController();
        // getString turns a numeric id into text, e.g. 7 becomes "7".
        category.key = o.getString("id");
        category.name = o.getString("name");
        return category;
    }

    /** A VJ {id, name, num_items}: key is the id sent as vj_id. */
    public static MediaSessionController parseVj(JSONObject o) throws JSONException {
        // VJs have the same shape as categories, so they share the parser and its null rule.
        return parseCategory(o);
    }

    // ---------------------------------------------------------------- response cache

    /** Stores a server answer under key in responses_table, replacing an older one. */
    public static void cacheResponse(Context context, String key, String response) {
        ContentValues values = new ContentValues();
        values.put("response_key", key);
        values.put("response", response);
        // CONFLICT_REPLACE lets a fresh answer overwrite the old row instead of failing the
        // insert.
        DatabaseHelper.getInstance(context).database.insertWithOnConflict("responses_table", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The answer cached under key, or "" when none is. */
    public static String getCachedResponse(Context context, String key) {
        // try-with-resources closes the cursor on every path, including the early return.
        try (Cursor cursor = DatabaseHelper.getInstance(context).database.query("responses_table",
                new String[]{"response"}, "response_key=?", new String[]{key}, null, null, null)) {
            // Only the first matching row is read, and a stored null counts the same as no row.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        }
        return "";
    }

    /** The cached serie with this slug (the download groups' key), or null. */
    public static SeriesItem findSerie(Context context, String slug) {
        return getCachedSeries(context, slug);
    }

    /** The episode with this download key ("episode_<id>") among the cached series' episodes, or null. */
    public static EpisodeSummary findEpisode(Context context, String mediaId) {
        // Every cached serie-details answer is scanned, because a download key names only the
        // episode and not its serie.
        try (Cursor cursor = DatabaseHelper.getInstance(context).database.query("responses_table",
                new String[]{"response"}, "response_key LIKE ?", new String[]{"RESPONSE_KEY_SERIE_DETAILS_%"},
                null, null, null)) {
            while (cursor.moveToNext()) {
                try {
                    JSONArray episodes = new JSONObject(cursor.getString(0)).optJSONArray("episodes");
                    // A row without an episodes array skips the loop through its condition.
                    for (int i = 0; episodes != null && i < episodes.length(); i++) {
                        EpisodeSummary episode = parseEpisode(episodes.getJSONObject(i));
                        // The first match in cursor order wins; later rows are not read.
                        if (episode.getMediaId().equals(mediaId)) {
                            return episode;
                        }
                    }
                } catch (JSONException e) {
                    // A row whose JSON does not parse is logged and skipped, and the scan goes on
                    // with the next row.
                    logError("findEpisode", mediaId, e);
                }
            }
        }
        return null;
    }

    /**
     * The saved playback positions as the JSON array report-playback-positions takes:
     * [{slug, media_type, position_ms, duration_ms}], or "" when there are none.
     */
    public static String getPlaybackPositions(Context context) {
        JSONArray positions = new JSONArray();
        PlaybackPositionDb db = PlaybackPositionDb.getInstance(context);
        if (db == null) {
            // Without the playback database there is nothing to report, so the empty answer is
            // given.
            return "";
        }
        try (Cursor cursor = db.database.query("playback_position_table", new String[]{"media_slug",
                "media_type", "player_current_position", "KEY_DURATION_MINUTES"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                try {
                    JSONObject o = new JSONObject();
                    o.put("slug", cursor.getString(0));
                    o.put("media_type", cursor.getString(1));
                    // A position that does not parse is sent as 0 rather than dropping the row.
                    o.put("position_ms", parseLongOr(cursor.getString(2), 0));
                    // The duration is stored in minutes and sent in milliseconds: 90 becomes
                    // 5,400,000.
                    o.put("duration_ms", parseLongOr(cursor.getString(3), 0) * 60000L);
                    positions.put(o);
                } catch (JSONException e) {
                    // A row that fails to build is logged under its slug and left out of the
                    // array.
                    logError("getPlaybackPositions", cursor.getString(0), e);
                }
            }
        }
        // "" rather than "[]" signals that there is nothing to report.
        return positions.length() == 0 ? "" : positions.toString();
    }

    private static long parseLongOr(String s, long def) {
        try {
            // A null s throws NullPointerException inside the try and so also yields def.
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    // ---------------------------------------------------------------- account and device

    public static boolean isSubscribed(Context context) {
        return isSubscriptionValid(context);
    }

    /** Whole numbers only, as the callers parse them with Integer.parseInt. */
    public static boolean isNumber(String s) {
        if (isEmpty(s)) {
            return false;
        }
        try {
            // "12.5" and "3000000000" (beyond int) give false, while " 42 " passes because of the
            // trim.
            Integer.parseInt(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The stream host synced from the server (url_prefix_bunny), or "" before the first sync. */
    public static String getBunnyKey(Context context) {
        return getPrefString(context, "KEY_URL_PREFIX_BUNNY", "");
    }

    /** The device's country code in lower case, used as a notification topic. */
    public static String getCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The network country can be empty, for example with no cellular network; the locale's
        // country then stands in.
        String country = tm != null ? tm.getNetworkCountryIso() : null;
        if (isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // When both sources are empty the topic is "".
        return country.toLowerCase(Locale.US);
    }

    /** The device's language code, used as a notification topic. */
    public static String getLanguage(Context context) {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Why the movie may not be downloaded now, as a string resource id; 0 when it may. A download
     * needs a signed-in user, a subscription unless the movie is free, and Wi-Fi when the
     * Wi-Fi-only setting is on.
     */
    public static int getDownloadErrorCode(Context context, MovieInfo movie) {
        // The checks run in order and the first failure wins: a signed-out user on mobile data
        // gets the sign-in error even for a free movie.
        if (!isLoggedIn(context)) {
            return R.string.download_error_sign_in;
        }
        // A movie counts as free only when free is exactly "1".
        if (!isSubscribed(context) && !"1".equals(movie.free)) {
            return R.string.download_error_subscribe;
        }
        // For example, a subscriber with Wi-Fi-only on who is using mobile data gets the Wi-Fi
        // error.
        if (isWifiOnlyEnabled(context) && !isOnWifi(context)) {
            return R.string.download_error_wifi_only;
        }
        return 0;
    }

    /** The TV home screen's programs this app has published, by the ids the TV provider gave. */
    private static SQLiteDatabase programsDatabase(Context context) {
        // A new helper is built on each call, and each call opens the database for writing.
        return new AppDatabaseHelper(context, "programs_db", null, 1, 4).getWritableDatabase();
    }

    /** Takes the app's programs off the TV home screen ("Watch Next") and forgets them. */
    public static void clearItems(Context context) {
        SQLiteDatabase db = programsDatabase(context);
        try (Cursor cursor = db.query("programs_table", new String[]{"program_id"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // Program ids are stored as text and parsed back; a stored id that is not a number
                // throws NumberFormatException. Rows leave the TV provider before the local table
                // is emptied, since the ids come from that table.
                context.getContentResolver().delete(TvContract.buildWatchNextProgramUri(Long.parseLong(cursor.getString(0))), null, null);
            }
        }
        // Every row goes, including any whose provider entry was already gone.
        db.delete("programs_table", null, null);
    }

    /**
     * Puts one program on the TV home screen ("Watch Next"); tapping it opens url (the app's
     * watch deep link). Without a TV provider nothing is published.
     */
    public static void insertItem(Context context, int id, String title, String url, String imageUrl, String subtitle, String extra) {
        ContentValues values = new ContentValues();
        // extra "2" marks a TV series; any other value, null included, gives a movie.
        values.put(TvContract.WatchNextPrograms.COLUMN_TYPE, "2".equals(extra) ? TvContract.WatchNextPrograms.TYPE_TV_SERIES : TvContract.WatchNextPrograms.TYPE_MOVIE);
        values.put(TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_NEW);
        // The engagement time is set to now, so the program counts as just engaged.
        values.put(TvContract.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, System.currentTimeMillis());
        values.put(TvContract.WatchNextPrograms.COLUMN_TITLE, title);
        values.put(TvContract.WatchNextPrograms.COLUMN_SHORT_DESCRIPTION, subtitle);
        values.put(TvContract.WatchNextPrograms.COLUMN_POSTER_ART_URI, imageUrl);
        values.put(TvContract.WatchNextPrograms.COLUMN_INTENT_URI, url);
        // The app's own id goes with the program so that the entry can be matched back to the
        // media.
        values.put(TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID, String.valueOf(id));
        Uri program = context.getContentResolver().insert(TvContract.WatchNextPrograms.CONTENT_URI, values);
        if (program == null) {
            log("insertItem: no TV provider took " + title);
            return;
        }
        ContentValues row = new ContentValues();
        // ContentUris.parseId takes the id from the last path segment of the returned URI.
        row.put("program_id", String.valueOf(ContentUris.parseId(program)));
        // Only programs the provider actually created are remembered here, which is what lets
        // clearItems remove exactly these. CONFLICT_IGNORE keeps one row when the same id comes
        // twice.
        programsDatabase(context).insertWithOnConflict("programs_table", null, row, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** Deletes the file at path; a missing file is only logged. */
    public static void removeFile(Context context, String path) {
        // The null check short-circuits, so a null path is only logged and never reaches File.
        if (path == null || !new File(path).delete()) {
            log("removeFile: nothing deleted at " + path);
        }
    }

    /** Saves the details of a signed-in user: the settings sync fetches them. */
    public static void onLoginSaved(AppCompatActivity activity) {
        refreshSession(activity);
    }

    /** Syncs settings now (subscription, points, links), as the periodic SyncSettingsWorker does. */
    public static void refreshSession(Context context) {
        if (context != null) {
            // These are plain enqueues, not unique work, so each call adds its own run beside the
            // periodic one.
            WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(SyncSettingsWorker.class));
        }
    }

    /** The registration button is for signed-out users only. */
    public static boolean shouldHideLoginFab(Context context) {
        // The button hides as soon as a user id is stored.
        return isLoggedIn(context);
    }

    // ---------------------------------------------------------------- SDKs and tracking

    // Ad and analytics SDKs are not in the build: these are no-ops.
    public static void initAdsSdk(Context context) {
    }

    // Analytics SDK not in the build.
    public static void initAnalytics(Context context) {
    }

    // Remote-config SDK not in the build.
    public static void initRemoteConfig() {
    }

    public static void trackScreenView() {
        log("screen view");
    }

    /**
     * The app's setup, run by the login screen: schedules the settings sync (subscription, plans,
     * links) every 6 hours while connected, under one name so that repeated calls keep one
     * schedule. Its first run is at once. Needs the running App (App.instance).
     */
    public static void setup() {
        // The 6-hour period and the connectivity constraint apply to every run; WorkManager holds
        // back a due run until a network is connected.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(SyncSettingsWorker.class, 6L, TimeUnit.HOURS)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .addTag("SyncSettingsWorker").build();
        // With KEEP, a schedule already under this name is left untouched and the new request is
        // dropped, so calling setup again does not reset the timing.
        WorkManager.getInstance(App.instance).enqueueUniquePeriodicWork("SyncSettingsWorker", ExistingPeriodicWorkPolicy.KEEP, request);
    }

    /**
     * Syncs settings again, for screens that found the synced plans missing. Needs the running
     * App (App.instance).
     */
    public static void retrySetup() {
        // App.instance must already be set, or this throws NullPointerException.
        refreshSession(App.instance.getApplicationContext());
    }

    public static void syncState() {
        log("sync state");
    }

    public static void updateConfig(Context context) {
        log("update config");
    }

    // ---------------------------------------------------------------- screens

    /**
     * Shows the details sheet of a movie (type 1) or serie (type 2) by slug. action goes to the
     * sheet as ARG_ACTION; extra is not read.
     */
    public static void openMediaDetails(AppCompatActivity activity, int type, String slug, Object extra, String action) {
        MediaDetailsBottomSheet sheet = new MediaDetailsBottomSheet();
        Bundle args = new Bundle();
        // The sheet reads slug, type and action back from these arguments, so the keys must match
        // what MediaDetailsBottomSheet expects.
        args.putString("ARG_MEDIA_SLUG", slug);
        args.putInt("ARG_MEDIA_TYPE", type);
        args.putString("ARG_ACTION", action);
        sheet.setArguments(args);
        sheet.show(activity.getSupportFragmentManager(), "media_details");
    }

    /** Opens the subscribing page for action (and plan, when given). */
    public static void dispatchAction(AppCompatActivity activity, String action, int requestCode, String planId) {
        // The action travels as the intent's own action, not as an extra.
        Intent intent = new Intent(activity, WebActivity.class).setAction(action);
        intent.putExtra("EXTRA_STARTED_CORRECTLY", true);
        if (planId != null) {
            intent.putExtra("EXTRA_PLAN_ID", planId);
        }
        // The outcome comes back to the activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openMenu(AppCompatActivity activity) {
        activity.startActivity(new Intent(activity, MySettingsActivity.class));
    }

    /** Invite a friend: shares the signed-in user's invite link through the share sheet. */
    public static void shareInvite(AppCompatActivity activity) {
        // The link ends with the stored user id, which is empty when nobody is signed in.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                "Join me on " + activity.getString(R.string.app_name) + ": https://app.example/invite/" + getUserId(activity));
        try {
            activity.startActivity(Intent.createChooser(intent, "Invite a Friend"));
        } catch (ActivityNotFoundException e) {
            // A device with nothing that can share plain text gets a toast instead of a crash.
            Toast.makeText(activity, R.string.invite_unavailable, Toast.LENGTH_LONG).show();
        }
    }

    /** The update dialog's button: opens the link to the new version. */
    public static void showAppLinkDialog(AppCompatActivity activity, String link) {
        openUrl(activity, link);
    }

    /** Opens the contact link (WhatsApp, else email) with message as the text (none when null). */
    public static void contactSupport(AppCompatActivity activity, String message) {
        String link = getPrefString(activity, "KEY_WHATSAPP_CONTACT_LINK", "");
        // The contact link falls back in order: the synced link, then the fallback link, then a
        // mailto link built from the stored email.
        if (isEmpty(link)) {
            link = getPrefString(activity, "KEY_WHATSAPP_CONTACT_FALLBACK_LINK", "");
        }
        if (isEmpty(link)) {
            link = "mailto:" + getPrefString(activity, "KEY_EMAIL_CONTACT_LINK", "");
        }
        // The text joins with "&" when the link already has a query and with "?" otherwise:
        // "x?phone=1" plus "hi there" gives "x?phone=1&text=hi%20there".
        openUrl(activity, message == null ? link : link + (link.contains("?") ? "&" : "?") + "text=" + Uri.encode(message));
    }

    /**
     * Sends an invite link's code when a user is signed in; one who signs in later enters it with
     * the account tab's "Enter code".
     */
    public static void openInvite(AppCompatActivity activity, String code) {
        if (isLoggedIn(activity)) {
            // A signed-out user's code is dropped here; nothing stores it for later.
            updateInput(activity, code);
        }
    }

    /** Sends a referral code to api.php; the answer's message is shown. */
    public static void updateInput(AppCompatActivity activity, String code) {
        HashMap<String, String> params = getBaseParams(activity);
        params.put("referral_code", code);
        // Any request error, not only a lost connection, shows the no-connection toast.
        RequestQueueProvider.getInstance(activity).add(new AppApiRequest(params, apiUrl, response -> {
            try {
                // The answer must be JSON with a "message"; otherwise nothing is shown and the
                // failure is logged.
                Toast.makeText(activity, new JSONObject(response).getString("message"), Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                logError("updateInput", response, e);
            }
        }, error -> showNoConnection(activity), 1));
    }

    /** Tells the download lists to reload. */
    public static void refreshDownloads(AppCompatActivity activity) {
        // Only receivers registered with LocalBroadcastManager in this process hear it.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ACTION_REFRESH_DOWNLOADS"));
    }

    /**
     * The privacy policy, until accepted: Accept stores HAS_ACCEPTED_PRIVACY_POLICY "true",
     * Decline closes the activity.
     */
    public static void showPrivacyPolicy(AppCompatActivity activity) {
        // setCancelable(false) blocks back and outside taps, so the user must choose. Decline
        // finishes the activity without storing anything.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_policy_title)
                .setMessage(R.string.privacy_policy_content)
                .setCancelable(false)
                .setPositiveButton(R.string.accept, (dialog, which) -> putPrefString(activity, "HAS_ACCEPTED_PRIVACY_POLICY", "true"))
                .setNegativeButton(R.string.decline, (dialog, which) -> activity.finish())
                .show();
    }

    /** A notification whose tap opens HomeActivity with data as extras. imageUrl is not loaded. */
    public static void showNotification(String title, String body, String imageUrl, Map<String, String> data, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; creating one that already exists keeps the
        // settings the user gave it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // CLEAR_TOP brings an existing HomeActivity forward instead of stacking a new one, and
        // NEW_TASK allows the start from a non-activity context.
        Intent intent = new Intent(context, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                // Every data pair becomes a string extra under its own key, so HomeActivity reads
                // the payload as plain extras.
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        // The clock is masked to a non-negative int, so each notification gets its own id and none
        // replaces another from a different millisecond.
        int id = (int) (System.currentTimeMillis() & 0x7fffffff);
        // Using the id as the request code keeps each PendingIntent separate, so
        // FLAG_UPDATE_CURRENT does not overwrite an earlier notification's extras. FLAG_IMMUTABLE
        // is required from Android 12 on.
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.logo_t)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setContentIntent(pending);
        manager.notify(id, builder.build());
    }

    /**
     * Both the channel and every notification use this id; changing it creates a new channel and
     * leaves the old one's settings behind.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "general";

    // ---------------------------------------------------------------- player

    /** The media source factory the players use: the given data source, DRM over HTTP. */
    public static MediaSource.Factory buildMediaSourceFactory(Context context, DataSource.Factory dataSourceFactory, PlayerView playerView) {
        DefaultDrmSessionManagerProvider drm = new DefaultDrmSessionManagerProvider();
        // DRM licence requests go through the download registry's HTTP factory, while media data
        // goes through the given dataSourceFactory.
        drm.setDrmHttpDataSourceFactory(DownloadRegistry.getHttpDataSourceFactory(context));
        return new DefaultMediaSourceFactory(context).setDataSourceFactory(dataSourceFactory).setDrmSessionManagerProvider(drm);
    }

    /**
     * The player intent's media items, as WatchingMediaActivity builds them: each item read back
     * from the intent, a finished download's request taking the place of the stream.
     */
    public static List<MediaItem> createMediaItems(Context context, Intent intent) {
        List<MediaItem> items = new ArrayList<>();
        DownloadManagerHolder downloads = DownloadRegistry.getDownloadNotifier(context);
        for (MediaItem item : IntentMediaItems.createMediaItems(intent)) {
            // Items are matched to downloads by mediaId, so the ids set when the intent was built
            // must equal the download ids.
            DownloadRequest request = downloads.getDownloadRequest(item.mediaId);
            if (request != null) {
                // The cache key, MIME type and stream keys of the download let the player read
                // from the download cache instead of the stream.
                MediaItem.Builder builder = item.buildUpon().setCustomCacheKey(request.customCacheKey)
                        .setMimeType(request.mimeType).setStreamKeys(request.streamKeys);
                MediaItem.DrmConfiguration drm = item.localConfiguration != null ? item.localConfiguration.drmConfiguration : null;
                if (drm != null) {
                    // The download's keySetId is put on the item's DRM configuration so the stored
                    // offline licence is used; items without DRM skip this step.
                    builder.setDrmConfiguration(drm.buildUpon().setKeySetId(request.keySetId).build());
                }
                item = builder.build();
            }
            // Order is kept, and items with no download play as streamed.
            items.add(item);
        }
        return items;
    }

    /** The player intent of a movie, as the details sheet starts it, with its one media item. */
    public static Intent buildMovieIntent(Context context, MovieInfo movie) {
        Intent intent = new Intent(context, WatchingMediaActivity.class);
        intent.putExtra("EXTRA_MEDIA_TYPE", 1);
        intent.putExtra("EXTRA_STARTED_THE_RIGHT_WAY_4", true);
        intent.putExtra("prefer_extension_decoders", true);
        Bundle extras = new Bundle();
        extras.putString("EXTRA_MEDIA_ID", movie.id);
        // getResumePosition must give whole-number text, or Long.parseLong throws
        // NumberFormatException and no intent is built.
        extras.putLong("EXTRA_RESUME_POSITION_FOR_MEDIA_ITEM", Long.parseLong(movie.getResumePosition()));
        extras.putInt("EXTRA_DURATION_IN_MIN", movie.getDurationInMin());
        extras.putString("EXTRA_VJ", movie.vj);
        extras.putString("EXTRA_UNIQUE_ID", movie.getMediaId());
        List<MediaItem> items = new ArrayList<>();
        items.add(new MediaItem.Builder()
                .setUri(movie.buildStreamUrl(context, false))
                .setMediaId(movie.getMediaId())
                .setMediaMetadata(new MediaMetadata.Builder().setTitle(movie.getTitle())
                        .setArtworkUri(Uri.parse(movie.getPosterUrl())).setExtras(extras).build())
                .build());
        MediaItemIntentHelper.addToIntent(items, intent);
        return intent;
    }

    /** The player intent of a serie: one media item per episode, in order. */
    public static Intent buildSerieIntent(Context context, SeriesItem serie) {
        Intent intent = new Intent(context, WatchingMediaActivity.class);
        intent.putExtra("EXTRA_MEDIA_TYPE", 2);
        intent.putExtra("EXTRA_MEDIA_ID", serie.getId());
        intent.putExtra("EXTRA_STARTED_THE_RIGHT_WAY_4", true);
        intent.putExtra("prefer_extension_decoders", true);
        // The synced stream host is used when one is stored; before the first sync the default
        // here stands in. The host is joined to the path by plain concatenation, so it must end
        // with "/".
        String prefix = getPrefString(context, "KEY_URL_PREFIX_BUNNY", "https://stream.example/");
        List<MediaItem> items = new ArrayList<>();
        for (Object o : serie.episodes) {
            // Episodes are cast directly, so serie.episodes must hold only EpisodeSummary objects,
            // as parseSerie fills it.
            EpisodeSummary episode = (EpisodeSummary) o;
            Bundle extras = new Bundle();
            extras.putString("EXTRA_MEDIA_ID", serie.getId());
            extras.putString("EXTRA_UNIQUE_ID", episode.getMediaId());
            // An episode with a path of its own plays from the host: host "H/" with path
            // "s1/e1.m3u8" gives "H/s1/e1.m3u8". Without a path, its url is used.
            String uri = isEmpty(episode.bunnyPath) ? episode.url : prefix + episode.bunnyPath;
            items.add(new MediaItem.Builder()
                    .setUri(uri)
                    .setMediaId(episode.getMediaId())
                    .setMediaMetadata(new MediaMetadata.Builder().setTitle(episode.title)
                            .setArtworkUri(Uri.parse(serie.getPosterUrl())).setExtras(extras).build())
                    .build());
        }
        MediaItemIntentHelper.addToIntent(items, intent);
        return intent;
    }

    /**
     * Plays a serie from episode index (the first when index is below 0). Non-subscribers can play
     * only a free serie; others get the subscribe sheet. The items go through
     * WatchingMediaActivity.pendingStartIntent, as the movie's do.
     */
    public static void playSerie(AppCompatActivity activity, SeriesItem serie, int index) {
        // Only a serie whose free is exactly "1" plays without a subscription.
        if (!isSubscribed(activity) && !"1".equals(serie.free)) {
            SubscribeFragment.newInstance().show(activity.getSupportFragmentManager(), "dialog");
            return;
        }
        Intent intent = new Intent(activity, WatchingMediaActivity.class);
        intent.putExtra("EXTRA_MEDIA_TYPE", 2);
        intent.putExtra("EXTRA_MEDIA_ID", serie.getId());
        intent.putExtra("EXTRA_STARTED_THE_RIGHT_WAY_4", true);
        intent.putExtra("prefer_extension_decoders", true);
        // A negative index is raised to 0: -3 starts at the first episode.
        intent.putExtra("EXTRA_EPISODE_INDEX", Math.max(index, 0));
        // The items travel through this static field, not through the launched intent, so it must
        // be set before startActivity for the new activity to find it.
        WatchingMediaActivity.pendingStartIntent = buildSerieIntent(activity, serie);
        activity.startActivity(intent);
    }

    // ---------------------------------------------------------------- downloads

    /** The details sheet's download button: its text and icon follow the download's state. */
    public static void bindDownloadButton(Context context, String mediaId, TextView label, ImageView icon) {
        // The download is looked up under the same mediaId the player items use.
        Download download = (Download) DownloadRegistry.getDownloadNotifier(context).downloads.get(mediaId);
        int text;
        int image;
        // A download being removed already shows as no download, so the button offers to download
        // again.
        if (download == null || download.state == Download.STATE_REMOVING) {
            text = R.string.download;
            image = R.drawable.ic_download_state_none;
        } else if (download.state == Download.STATE_COMPLETED) {
            text = R.string.downloaded;
            image = R.drawable.ic_download_state_done;
        } else if (download.state == Download.STATE_FAILED) {
            text = R.string.download_failed;
            image = R.drawable.ic_download_state_failed;
        } else {
            // Every remaining state (queued, downloading, stopped or restarting) shows as running.
            text = R.string.downloading;
            image = R.drawable.ic_download_state_running;
        }
        label.setText(text);
        icon.setImageResource(image);
    }
}
