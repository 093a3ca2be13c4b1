/*
 * Posted from a failure broadcast handler to refresh list rows; the fragment's items already hold
 * the new state, so only notify calls are needed here.
 */
package unnamed;

import com.renlera.frag.ExternalDownloadsFragment_3;

/**
 * Redraws, on the UI thread, a row whose status and error the failure broadcast has already
 * written, and the group row of its slug.
 */
public final class DownloadFailedRunnable implements Runnable {
    public final ExternalDownloadsFragment_3 fragment;
    public final int index;
    public final String slug;

    public DownloadFailedRunnable(ExternalDownloadsFragment_3 fragment, int index, String slug) {
        this.fragment = fragment;
        this.index = index;
        this.slug = slug;
    }

    @Override
    public final void run() {
        fragment.adapter.notifyItemChanged(index);
        // indexOfGroup gives -1 when no header for this slug is in the list; then only the row
        // itself is redrawn.
        int groupIndex = fragment.indexOfGroup(slug);
        if (groupIndex != -1) {
            fragment.adapter.notifyItemChanged(groupIndex);
        }
    }
}
