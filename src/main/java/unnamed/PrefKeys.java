package unnamed;

/** Preference keys. */
public final class PrefKeys {
    /** When playback was last opened (ms since the epoch, stored as a string). */
    public static final String LAST_WATCH_TIME = "KEY_LAST_WATCH_TIME";

    private PrefKeys() {
    }
}
