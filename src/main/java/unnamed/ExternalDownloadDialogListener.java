/*
 * Carries out the confirmed removal of a single external download. For both kinds the row is
 * deleted from ExternalDownloadsDb, a bound service is told to cancel it, and the fragment's list
 * and empty view are updated; kind 1 first deletes the file from storage. The holder is read at
 * click time, so it must already carry the item and the fragment.
 */
package unnamed;

import android.content.DialogInterface;

import com.renlera.frag.ExternalDownloadsFragment_3;
import com.renlera.services.MyDownloaderService;

import java.io.File;

/**
 * The confirm buttons of an external download's popup menu (GenericHolder kind 7: the item in
 * primary, the fragment in secondary). Kind 0 takes a download whose file is gone off the list;
 * kind 1 deletes the download and its file.
 */
public final class ExternalDownloadDialogListener implements DialogInterface.OnClickListener {
    public final GenericHolder holder;
    public final int kind;

    public ExternalDownloadDialogListener(GenericHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadItem item = (DownloadItem) holder.primary;
        ExternalDownloadsFragment_3 fragment = (ExternalDownloadsFragment_3) holder.secondary;
        // Any kind other than 1 keeps the file and only removes the entry.
        if (kind == 1) {
            File file = new File(item.getLocalPath(fragment.getContext()));
            if (file.exists()) {
                // The result of delete is ignored, so the entry is removed even if the file stays.
                file.delete();
            }
        }
        // The table row is removed whether or not a service is bound; the cancel below only runs
        // while one is.
        ExternalDownloadsDb.getInstance(fragment.getContext()).deleteDownload(item.getUniqueId());
        MyDownloaderService service = fragment.downloaderService;
        if (service != null) {
            service.cancelDownload(item);
        }
        // A row of its own is dropped at once; an episode inside a group row is redrawn with the
        // refresh below.
        int index = fragment.indexOfDownload(item.getUniqueId());
        // Example: an item at list position 4 is removed and position 4 is notified; an episode
        // shown inside a group gives -1 and waits for the scheduled refresh.
        if (index != -1) {
            fragment.items.remove(index);
            fragment.adapter.notifyItemRemoved(index);
        }
        if (fragment.items.isEmpty()) {
            fragment.emptyLayout.setVisibility(android.view.View.VISIBLE);
        }
        fragment.scheduleRefresh();
    }
}
