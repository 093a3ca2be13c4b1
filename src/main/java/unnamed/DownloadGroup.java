/*
 * Plain holder that DownloadListAdapter shows as a header row and whose items it counts by status.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A series row in a downloads list: its title, the key its episodes share (series id or slug),
 * and the episode entries (media3 Download or DownloadItem). expanded tells whether the entries
 * are shown below the row.
 */
public final class DownloadGroup {
    public final String title;
    public final String key;
    public final ArrayList items = new ArrayList();
    /**
     * Starts false, so a new group shows collapsed until its header is clicked.
     */
    public boolean expanded;

    public DownloadGroup(String title, String key) {
        this.title = title;
        this.key = key;
    }
}
