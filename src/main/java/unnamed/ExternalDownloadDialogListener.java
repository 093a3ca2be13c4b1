package unnamed;

import android.content.DialogInterface;

import com.renlera.frag.ExternalDownloadsFragment_3;
import com.renlera.services.MyDownloaderService;

import java.io.File;

/**
 * The answer to a row menu's dialog in ExternalDownloadsFragment_3 (holder is the menu's
 * GenericHolder: the DownloadItem and the fragment). Kind 0 removes a row whose file is gone,
 * kind 1 deletes the download with its file. Either way the table row and any running transfer go,
 * the list row is dropped and the group of its slug is refreshed.
 */
public final class ExternalDownloadDialogListener implements DialogInterface.OnClickListener {
    public final GenericHolder holder;
    public final int kind;

    public ExternalDownloadDialogListener(GenericHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DownloadItem download = (DownloadItem) holder.primary;
        ExternalDownloadsFragment_3 fragment = (ExternalDownloadsFragment_3) holder.secondary;
        if (kind == 1) {
            File file = new File(download.getLocalPath(fragment.getContext()));
            if (file.exists()) {
                file.delete();
            }
        }
        ExternalDownloadsDb.getInstance(fragment.getContext()).deleteDownload(download.getUniqueId());
        MyDownloaderService service = fragment.downloaderService;
        if (service != null) {
            service.cancelDownload(download);
        }
        fragment.updateDownload(download.getUniqueId(), download.slug);
        dialogInterface.dismiss();
    }
}
