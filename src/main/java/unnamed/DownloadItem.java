/*
 * Row model for external downloads. The fields mirror one database row. Status, progress and byte
 * counts are mutable so broadcast handlers can update a row in place. The path helpers work out
 * where the file is saved from the title, episode title and unique id.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.renlera.R;

import java.io.File;

/**
 * One row of the external downloads table (direct_downloads_table_2). type is the media type: 1
 * for a movie, 3 for an episode; episodes of one series share slug. status holds a
 * MyDownloadStatus value (see ConstraintStateFormatter.downloadStatusFromName).
 */
public final class DownloadItem {
    public final int type;
    public final String uniqueId;
    public final String slug;
    public final String url;
    public final String imgUrl;
    public final String title;
    public final String episodeTitle;
    /**
     * Changed in place by the progress and failure handlers. DownloadListAdapter reads it to pick
     * the label, the colour and which views show.
     */
    public int status;
    public String errorMessage;
    /**
     * Kept as text. DownloadListAdapter parses it as a whole percentage and treats anything
     * unparsable as 0.
     */
    public String progress;
    public final String remoteId;
    public long bytesDownloaded;
    public long totalBytes;
    /**
     * Set by bindContext; the path helpers take their own Context argument instead of reading this
     * field.
     */
    public Context context;

    public DownloadItem(int type, String uniqueId, String slug, String url, String imgUrl, String title,
            String episodeTitle, int status, String errorMessage, String progress, String remoteId,
            long bytesDownloaded, long totalBytes) {
        this.type = type;
        this.uniqueId = uniqueId;
        this.slug = slug;
        this.url = url;
        this.imgUrl = imgUrl;
        this.title = title;
        this.episodeTitle = episodeTitle;
        this.status = status;
        this.errorMessage = errorMessage;
        this.progress = progress;
        this.remoteId = remoteId;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytes = totalBytes;
    }

    public final String getUniqueId() {
        return uniqueId;
    }

    public final void bindContext(Context context) {
        this.context = context;
    }

    /**
     * The file lives in the public Downloads folder, in a sub-folder named after the app. The
     * name is the title (and episode title) with characters unsafe in file names replaced, then
     * the unique id, e.g. "Title - Ep 1_episode_12.mp4".
     */
    public final String getLocalPath(Context context) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                context.getString(R.string.app_name));
        String name = title == null ? "download" : title;
        // The episode title is added only when it is non-empty and not already part of the title,
        // so a title that already names the episode is not doubled.
        if (episodeTitle != null && !episodeTitle.isEmpty() && !name.contains(episodeTitle)) {
            name = name + " - " + episodeTitle;
        }
        // Backslash, slash, colon, asterisk, question mark, double quote, angle brackets and bar
        // each become an underscore. For example, title "Show: Part 1" with episode "Ep 2" and id
        // "12" gives "Show_ Part 1 - Ep 2_12.mp4".
        name = name.replaceAll("[\\\\/:*?\"<>|]", "_");
        return new File(folder, name + "_" + uniqueId + ".mp4").getAbsolutePath();
    }

    public final Uri getContentUri(Context context) {
        // A file-scheme uri for exactly the path getLocalPath builds.
        return Uri.fromFile(new File(getLocalPath(context)));
    }

    /**
     * A short description for log and error messages.
     */
    public final String describe(Context context) {
        return "[" + uniqueId + "] " + title + " (" + url + ") -> " + getLocalPath(context);
    }
}
