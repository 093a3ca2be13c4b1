package unnamed;

import android.app.Service;
import android.os.Build;

import com.renlera.services.MyDownloaderService;

/**
 * Runnables posted with a delay. Kind 1: three seconds after MyDownloaderService ran out of
 * downloads, it leaves the foreground and stops, unless a new download started meanwhile.
 */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                MyDownloaderService service = (MyDownloaderService) target;
                if (service.activeCount() <= 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
                    } else {
                        service.stopForeground(true);
                    }
                    service.stopSelf();
                }
                return;
            }
            default:
                return;
        }
    }
}
