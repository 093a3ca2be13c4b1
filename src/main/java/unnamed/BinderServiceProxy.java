/*
 * Passes the binder and interface name to the zza base so the result can be used as a
 * BinderServiceInterface.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.common.zza;

public final class BinderServiceProxy extends zza implements BinderServiceInterface {
  public BinderServiceProxy(IBinder base, String interfaceName) {
    super(base, interfaceName);
  }
}
