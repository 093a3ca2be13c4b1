/*
 * Forwards a long press on a row of DownloadGroupAdapter to the fragment behind the adapter's
 * DownloadRowListener.
 */
package unnamed;

import android.view.View;

import androidx.media3.exoplayer.offline.Download;

import com.renlera.frag.DownloadFragmentInApp;

/**
 * A long press on a download row of the in-app list (kind 1) opens the row's actions menu, as a
 * tap does.
 */
public final class DownloadLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final DownloadGroupAdapter adapter;
    public final Download download;
    public final int index;

    public DownloadLongClickListener(DownloadGroupAdapter adapter, Download download, int index, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.download = download;
        this.index = index;
    }

    @Override
    public final boolean onLongClick(View view) {
        DownloadRowListener listener = adapter.listener;
        if (listener == null) {
            // Returning false leaves the press unhandled, so the view's default long-press
            // handling still runs.
            return false;
        }
        // The host must be a DownloadFragmentInApp; the pressed view goes to the menu along with
        // the download.
        DownloadFragmentInApp.showDownloadMenu((DownloadFragmentInApp) listener.host, download, view);
        return true;
    }
}
