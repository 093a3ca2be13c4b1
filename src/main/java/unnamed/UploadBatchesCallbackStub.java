/*
 * Receives upload batches from a remote call, logs their count and publishes them through the
 * shared AtomicReference, waking any thread waiting on it.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.internal.measurement.zzbm;
import com.google.android.gms.internal.measurement.zzbn;

import java.util.concurrent.atomic.AtomicReference;

public final class UploadBatchesCallbackStub extends zzbm implements RemoteResultListener {
  public final AtomicReference resultRef;
  public final MeasurementService measurement;

  public UploadBatchesCallbackStub(MeasurementService ab, AtomicReference atomicReference) {
    super("com.google.android.gms.measurement.internal.IUploadBatchesCallback");
    this.resultRef = atomicReference;
    this.measurement = ab;
  }

  @Override
  public final void notifyResult(ItemData bundle) {
    AtomicReference atomicReference = resultRef;
    // Setting the value and notifyAll happen under the reference's own monitor, so a waiter must
    // wait on that same object.
    synchronized (atomicReference) {
      AppLogger appLogger = ((ControllerImpl) this.measurement.host).logger;
      ControllerImpl.checkLogger(appLogger);
      appLogger.debugLog.logValue(bundle.items.size(), "[sgtm] Got upload batches from service. count");
      atomicReference.set(bundle);
      atomicReference.notifyAll();
    }
  }

  @Override
  public final boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) {
    // Only transaction code 2 is handled: its parcel yields an ItemData that goes to notifyResult,
    // and true is returned. Other codes return false.
    if (i != 2) {
      return false;
    }
    ItemData bundle = (ItemData) zzbn.zzb(parcel, ItemData.CREATOR);
    zzbn.zzf(parcel);
    notifyResult(bundle);
    return true;
  }
}
