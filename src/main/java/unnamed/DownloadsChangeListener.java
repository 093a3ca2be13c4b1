/*
 * Callback for code that must react once in-app downloads are removed.
 */
package unnamed;

/**
 * Told when in-app downloads have been removed.
 */
public interface DownloadsChangeListener {
    void onInAppDownloadsRemoved();
}
