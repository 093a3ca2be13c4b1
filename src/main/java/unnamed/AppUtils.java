package unnamed;

import android.Manifest;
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
    private static final String TAG = "AppUtils";

    private AppUtils() {
    }

    // ---------------------------------------------------------------- API URLs
    public static final String BASE_URL = "https://service.example/api-v3/mobile/";

    public static final String urlUserInfo = BASE_URL + "get-update-info.php";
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
    public static final String TX_STATUS_URL = BASE_URL + "check-transaction-status.php";
    public static final String SIMILAR_URL = BASE_URL + "get-similar.php";
    /** Handed to the similar row's adapter as its view-more link, so it is the similar URL. */
    public static final String SIMILAR_SECTION_TITLE = SIMILAR_URL;
    public static final String ACTOR_MEDIA_URL = BASE_URL + "get-actor-media.php";
    public static final String PLAYBACK_POSITIONS_URL = BASE_URL + "report-playback-positions.php";
    public static final String SYNC_SETTINGS_URL = BASE_URL + "sync-settings.php";
    public static final String UPDATE_CHANNEL_URL = BASE_URL + "get-channel-programs.php";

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
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", getPrefString(context, "KEY_USER_ID", ""));
        params.put("userEmail", getPrefString(context, "KEY_USER_EMAIL", ""));
        params.put("deviceId", getDeviceId(context));
        params.put("vc", String.valueOf(getVersionCode(context)));
        return params;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- preferences

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The stored string under key, or def when none is stored. */
    public static String getPrefString(Context context, String key, String def) {
        return getPrefs(context).getString(key, def);
    }

    /** The stored string under key, or "" when none is stored. */
    public static String getPrefString(Context context, String key) {
        return getPrefString(context, key, "");
    }

    public static void putPrefString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static String getUserId(Context context) {
        return getPrefString(context, "KEY_USER_ID", "");
    }

    public static String getUserEmail(Context context) {
        return getPrefString(context, "KEY_USER_EMAIL", "");
    }

    /** Logged in means a user id is stored. */
    public static boolean isLoggedIn(Context context) {
        return !isEmpty(getUserId(context));
    }

    public static boolean isSubscriptionValid(Context context) {
        return getPrefString(context, "KEY_IS_THERE_VALID_SUBSCRIPTION", "false").equals("true");
    }

    public static String getSubscriptionEndDate(Context context) {
        return getPrefString(context, "KEY_SUBSCRIPTION_END_DATE", "");
    }

    /** The Wi-Fi-only download setting (the download settings' preference). */
    public static boolean isWifiOnlyEnabled(Context context) {
        return Boolean.parseBoolean(getPrefString(context, PrefKeys.wifiOnlyKey, PrefKeys.wifiOnlyDefault));
    }

    /** Whether the app was installed by the Play Store. */
    @SuppressWarnings("deprecation")
    public static boolean isFromStore(Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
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
        return info != null && info.isConnected() && info.getType() != ConnectivityManager.TYPE_MOBILE;
    }

    // ---------------------------------------------------------------- predicates

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNumeric(String s) {
        if (isEmpty(s)) {
            return false;
        }
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isValidEmail(String email) {
        return !isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** A release date counts as valid when it parses as yyyy-MM-dd. */
    public static boolean isValidDate(String date) {
        if (isEmpty(date)) {
            return false;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            format.setLenient(false);
            format.parse(date);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- formatting

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int randomBetween(int min, int max) {
        return min + new Random().nextInt(Math.max(1, max - min + 1));
    }

    /** Minutes as "1h 45m", or "45m" under an hour. */
    public static String formatRuntime(int minutes) {
        int h = minutes / 60;
        int m = minutes % 60;
        return h > 0 ? h + "h " + m + "m" : m + "m";
    }

    public static String formatEpisodeCount(int count) {
        return count + (count == 1 ? " Episode" : " Episodes");
    }

    /** A date given as epoch seconds, shown as e.g. "Mar 5, 2021". */
    public static String formatReleaseDate(String epochSeconds) {
        try {
            long seconds = Long.parseLong(epochSeconds.trim());
            return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(new Date(seconds * 1000L));
        } catch (Exception e) {
            return epochSeconds;
        }
    }

    /** A yyyy-MM-dd date shown as e.g. "Mar 5, 2021"; other text stands. */
    public static String formatDate(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(d);
        } catch (Exception e) {
            return date;
        }
    }

    /** Bytes as "12.3 MB" style text. */
    public static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    public static String formatSize(long bytes) {
        return formatBytes(bytes);
    }

    public static String getExtension(String url) {
        if (url == null) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        return dot >= 0 ? path.substring(dot + 1) : "";
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    // ---------------------------------------------------------------- logging (no network)

    public static void log(String message) {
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
        Log.e(TAG, where + ": " + response, e);
    }

    // ---------------------------------------------------------------- UI

    public static void showToast(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show();
    }

    public static void showNoConnection(Context context) {
        Toast.makeText(context, "No internet connection", Toast.LENGTH_LONG).show();
    }

    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            logError("openUrl", url, e);
        }
    }

    public static void openExternalLink(Context context, String url) {
        openUrl(context, url);
    }

    /** Opens the sign-in screen. */
    public static void openSignIn(AppCompatActivity activity) {
        activity.startActivity(new Intent(activity, LoginRegActivity.class));
    }

    /** Opens the plans (subscribe) sheet. */
    public static void openPlans(AppCompatActivity activity, String plan) {
        SubscribeFragment.newInstance().show(activity.getSupportFragmentManager(), "dialog");
    }

    /** Forgets the stored user and subscription, then opens the sign-in screen. */
    public static void logout(AppCompatActivity activity) {
        putPrefString(activity, "KEY_USER_ID", "");
        putPrefString(activity, "KEY_USER_EMAIL", "");
        putPrefString(activity, "KEY_IS_THERE_VALID_SUBSCRIPTION", "false");
        putPrefString(activity, "KEY_SUBSCRIPTION_END_DATE", "");
        putPrefString(activity, "KEY_SUBSCRIPTION_PLAN_NAME", "");
        openSignIn(activity);
    }

    /** Sends the user to sign in when no user is stored. */
    public static void refreshLoginState(AppCompatActivity activity) {
        if (!isLoggedIn(activity)) {
            openSignIn(activity);
        }
    }

    /** A bottom sheet opened: the feed and filter screens dim behind it. */
    public static void onSheetOpened(Context context) {
        if (context != null) {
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
        return isEmpty(getPrefString(context, "KEY_WHATSAPP_CONTACT_LINK", ""));
    }

    /** Trailers play in the details sheet unless the trailer setting is turned off. */
    public static boolean isTrailerPlayerEnabled(Context context) {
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
        return o.isNull(name) ? null : o.optString(name, null);
    }

    public static MovieInfo parseMovie(JSONObject o) throws JSONException {
        return new MovieInfo(str(o, "title"), str(o, "original_title"), str(o, "tagline"), str(o, "id"),
                str(o, "language"), str(o, "year"), str(o, "genre"), str(o, "slug"), str(o, "description"),
                str(o, "release_date"), str(o, "runtime"), str(o, "bunny_path"), str(o, "alt_path"),
                str(o, "rating"), str(o, "trailer_id"), str(o, "poster_path"), str(o, "backdrop_path"),
                str(o, "duration"));
    }

    /** The serie with its episodes (each parsed with parseEpisode); episodes may be null. */
    public static SeriesItem parseSerie(JSONObject o, JSONArray episodes) throws JSONException {
        ArrayList<Object> list = new ArrayList<>();
        if (episodes != null) {
            for (int i = 0; i < episodes.length(); i++) {
                list.add(parseEpisode(episodes.getJSONObject(i)));
            }
        }
        return new SeriesItem(str(o, "name"), str(o, "slug"), str(o, "description"), str(o, "id"),
                str(o, "season"), str(o, "categories"), str(o, "path"), str(o, "year"), str(o, "rating"),
                str(o, "thumbnail"), o.optInt("episode_count", list.size()), list, str(o, "poster_path"),
                str(o, "backdrop_path"), str(o, "status"));
    }

    /** An episode: {id, series_slug, title, season, episode, still_path}. */
    public static EpisodeSummary parseEpisode(JSONObject o) throws JSONException {
        return new EpisodeSummary(str(o, "id"), str(o, "series_slug"), str(o, "title"), str(o, "season"),
                str(o, "episode"), str(o, "still_path"));
    }

    /** A section: {title, view_more_link, items[]} with items of type 1 (movie) or 2 (series). */
    public static MediaSection parseSection(JSONObject o) throws JSONException {
        ArrayList<Object> items = new ArrayList<>();
        JSONArray array = o.optJSONArray("items");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Object item = parseMediaItem(array.getJSONObject(i));
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return new MediaSection(str(o, "title"), str(o, "view_more_link"), items);
    }

    /** A list item: type 1 is a movie, 2 a series; other types give null. */
    public static Object parseMediaItem(JSONObject o) throws JSONException {
        switch (o.optInt("type")) {
            case 1:
                return parseMovie(o);
            case 2:
                return parseSerie(o, o.optJSONArray("episodes"));
            default:
                return null;
        }
    }

    /** The movie cached under key (the stored JSON), or null. */
    public static MovieInfo getCachedMovie(Context context, String key) {
        String json = getPrefString(context, key, "");
        if (isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            return parseMovie(o.has("movie") ? o.getJSONObject("movie") : o);
        } catch (JSONException e) {
            logError("getCachedMovie", json, e);
            return null;
        }
    }

    /** The serie cached under key (the stored JSON), or null. */
    public static SeriesItem getCachedSeries(Context context, String key) {
        String json = getPrefString(context, key, "");
        if (isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            return parseSerie(o.has("serie") ? o.getJSONObject("serie") : o, o.optJSONArray("episodes"));
        } catch (JSONException e) {
            logError("getCachedSeries", json, e);
            return null;
        }
    }
}
