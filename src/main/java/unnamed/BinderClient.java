/*
 * Final binder wrapper that hands an IBinder and descriptor to BinderProxy and exposes
 * RemoteInterface.
 */
package unnamed;

import android.os.IBinder;

public final class BinderClient extends BinderProxy implements RemoteInterface {
    public BinderClient(IBinder impl, String descriptor) {
        super(impl, descriptor);
    }
}
