/*
 * Links a service binding to the object that asked for it, chosen by kind. Only kind 0 is handled,
 * for ExternalDownloadsFragment_3. On connect it takes the service out of the binder and stores it
 * on the fragment with a bound flag. On disconnect it clears both, and every other kind ignores
 * both callbacks.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.renlera.frag.ExternalDownloadsFragment_3;

/**
 * Kind 0: ExternalDownloadsFragment_3's connection to MyDownloaderService.
 */
public final class DownloaderServiceConnection implements ServiceConnection {
    /**
     * Typed as Object and cast per kind, so the owner passed in must match the kind.
     */
    public final Object owner;
    public final int kind;

    public DownloaderServiceConnection(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        switch (kind) {
            case 0: {
                ExternalDownloadsFragment_3 fragment = (ExternalDownloadsFragment_3) owner;
                // The cast to DownloaderBinder only holds while the service runs in this process
                // and returns that binder.
                fragment.downloaderService = ((DownloaderBinder) binder).getService();
                // The service is stored before the flag, so code that sees serviceBound true also
                // finds a service.
                fragment.serviceBound = true;
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        switch (kind) {
            case 0: {
                ExternalDownloadsFragment_3 fragment = (ExternalDownloadsFragment_3) owner;
                // Both are cleared when the service drops, so callers must check for null before
                // using downloaderService.
                fragment.downloaderService = null;
                fragment.serviceBound = false;
                return;
            }
            default:
                return;
        }
    }
}
