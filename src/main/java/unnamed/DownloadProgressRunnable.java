/*
 * Applies one progress update to the fragment's list on the UI thread. It looks the id up among
 * the top-level rows, updates that DownloadItem in place, and notifies the row and its group
 * header. When no such row exists, it hands the id and slug to the fragment instead.
 */
package unnamed;

import com.renlera.frag.ExternalDownloadsFragment_3;

/**
 * Runs on the UI thread for one ACTION_DOWNLOAD_PROGRESS broadcast of MyDownloaderService: a
 * top-level row with this id is marked downloading with the new progress and redrawn with its
 * group row; an id without a top-level row goes to addOrUpdateDownload (which refreshes the group
 * of its slug from the database).
 */
public final class DownloadProgressRunnable implements Runnable {
    public final ExternalDownloadsFragment_3 fragment;
    public final String uniqueId;
    public final int progress;
    public final long bytesDownloaded;
    public final long totalBytes;
    public final String slug;

    public DownloadProgressRunnable(ExternalDownloadsFragment_3 fragment, String uniqueId, int progress,
            long bytesDownloaded, long totalBytes, String slug) {
        this.fragment = fragment;
        this.uniqueId = uniqueId;
        this.progress = progress;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytes = totalBytes;
        this.slug = slug;
    }

    @Override
    public final void run() {
        // A null adapter means the list is not set up yet, so the update is dropped.
        if (fragment.adapter == null) {
            return;
        }
        int index = fragment.indexOfDownload(uniqueId);
        // With no row for this id, the fragment adds or refreshes the entry itself.
        if (index == -1) {
            fragment.addOrUpdateDownload(uniqueId, slug);
            return;
        }
        DownloadItem item = (DownloadItem) fragment.items.get(index);
        // 4 is the downloading status, so a paused or queued row switches to downloading when
        // progress arrives.
        item.status = 4;
        // Stored as text, as DownloadListAdapter expects; for example, 37 becomes "37".
        item.progress = String.valueOf(progress);
        item.bytesDownloaded = bytesDownloaded;
        item.totalBytes = totalBytes;
        fragment.adapter.notifyItemChanged(index);
        // The group header is redrawn so its status counts include the new state.
        int groupIndex = fragment.indexOfGroup(slug);
        if (groupIndex != -1) {
            fragment.adapter.notifyItemChanged(groupIndex);
        }
    }
}
