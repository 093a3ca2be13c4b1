/*
 * Hands the running MyDownloaderService to clients that bind to it in the same process.
 */
package unnamed;

import android.os.Binder;

import com.renlera.services.MyDownloaderService;

/**
 * Returned from MyDownloaderService.onBind so bound clients in this process reach the service.
 */
public final class DownloaderBinder extends Binder {
    public final MyDownloaderService service;

    public DownloaderBinder(MyDownloaderService service) {
        this.service = service;
    }

    /**
     * Returns the same instance stored at construction.
     */
    public final MyDownloaderService getService() {
        return service;
    }
}
