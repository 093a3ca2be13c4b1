/*
 * Holds preference key names and their string defaults as shared constants. Several fields are
 * aliases that resolve to the same key or default, so reading through any of them reaches the same
 * stored value.
 */
package unnamed;

/**
 * Keys (and defaults) of the app's own settings that more than one screen reads.
 */
public final class PrefKeys {
    /** Downloads that may run at once, in-app and external; a decimal integer string. */
    public static final String MAX_CONCURRENT_DOWNLOADS = "KEY_MAX_CONCURRENT_DOWNLOADS";
    /**
     * The value is stored as a string, so readers must parse it. The default allows two downloads
     * at once.
     */
    public static final String DEFAULT_MAX_CONCURRENT_DOWNLOADS = "2";
    public static final String maxConcurrentDownloadsKey = MAX_CONCURRENT_DOWNLOADS;
    public static final String maxConcurrentDownloadsDefault = DEFAULT_MAX_CONCURRENT_DOWNLOADS;
    public static final String maxDownloadsKey = MAX_CONCURRENT_DOWNLOADS;
    public static final String maxDownloadsDefault = DEFAULT_MAX_CONCURRENT_DOWNLOADS;
    /** Downloads (in-app and external) only on Wi-Fi: "true" or "false". */
    public static final String wifiOnlyKey = "KEY_ONLY_DOWNLOAD_ON_WIFI";
    public static final String wifiOnlyDefault = "false";
    /**
     * The same Wi-Fi-only setting as written by the external downloads' box and the "Use Data"
     * prompt: every reader (the downloader service, the box itself) reads wifiOnlyKey.
     */
    public static final String EXTERNAL_DOWNLOADS_SWITCH = wifiOnlyKey;
    /**
     * Only a key is defined here; no default constant is paired with it.
     */
    public static final String autoUpdate = "KEY_AUTO_UPDATE_TV_CHANNEL";
    /** When playback was last opened (ms since the epoch, stored as a string). */
    public static final String LAST_WATCH_TIME = "KEY_LAST_WATCH_TIME";

    /**
     * The private constructor keeps this constants holder from ever being instantiated.
     */
    private PrefKeys() {
    }
}
