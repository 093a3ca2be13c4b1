/*
 * Runnable whose kind picks the work, with target and payload cast to whatever that kind expects.
 * Kind 13 reposts itself on the handler passed as payload, so a single post starts a loop that
 * ends once the fragment is inactive or has no context. Kinds 24 and 25 do no work of their own:
 * each posts a new dispatcher to the main looper, so the actual work runs on the main thread
 * whichever thread ran this task.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.exoplayer.offline.Download;

import com.renlera.frag.DownloadFragmentInApp;

/**
 * Posted tasks. Kind 13: once a second, while DownloadFragmentInApp is alive, the rows of
 * running in-app downloads are redrawn with fresh progress (DownloadManager reports progress
 * only through polling); flag true stops after one pass.
 * Kind 24 (subscribe sheet, every second) hands one tick of the USSD countdown to the main thread
 * (TaskDispatcher 12); payload is the USSD code.
 * Kind 25 (downloads purchase sheet, every few seconds) hands one payment check to the main thread
 * (DispatchRunnable 5); payload is the payment_lap.
 */
public final class DeferredTask implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;
    public final boolean flag;

    public DeferredTask(Object target, Object payload, int kind, boolean flag) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 13: {
                DownloadFragmentInApp fragment = (DownloadFragmentInApp) target;
                Handler handler = (Handler) payload;
                // This check is what ends the loop: returning before postDelayed means no further
                // pass is scheduled.
                if (!fragment.active || fragment.getContext() == null) {
                    return;
                }
                for (Download download : DownloadRegistry.getDownloadManager(fragment.getContext()).getCurrentDownloads()) {
                    // Only downloads in the downloading state are redrawn; queued, stopped or
                    // finished ones are skipped.
                    if (download.state == Download.STATE_DOWNLOADING) {
                        DownloadFragmentInApp.onDownloadChanged(fragment, download);
                    }
                }
                // Example: with flag false on a live fragment, one pass runs every second until
                // the fragment stops; with flag true, only this pass runs.
                if (!flag) {
                    handler.postDelayed(this, 1000);
                }
                return;
            }
            case 24:
                // The dispatcher receives this task and the payload, not the original target.
                new Handler(Looper.getMainLooper()).post(new TaskDispatcher(12, this, payload));
                return;
            case 25:
                // Only this task is handed on; the dispatcher reaches target and payload through
                // its fields.
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, 5));
                return;
            default:
                return;
        }
    }
}
