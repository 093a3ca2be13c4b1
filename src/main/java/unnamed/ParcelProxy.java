/*
 * Packs calls for an IBinder into Parcels. Its two methods marshal the same four arguments in the
 * same order and differ only in the code passed to zzB: 3 for createWrapperWithExtras, 2 for
 * createWrapper.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

public final class ParcelProxy extends zza
{
    public final ObjectWrapper createWrapperWithExtras(final ObjectWrapperUtils wrapper, final String name, final int number, final ObjectWrapperUtils extraWrapper) throws RemoteException {
        final Parcel data = this.zza();
        zzc.zze(data, wrapper);
        data.writeString(name);
        data.writeInt(number);
        zzc.zze(data, extraWrapper);
        final Parcel reply = this.zzB(3, data);
        // The reply's strong binder is turned into an ObjectWrapper before the reply is recycled,
        // since a parcel must not be read after recycle.
        final ObjectWrapper result = ObjectWrapperUtils.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
    
    public final ObjectWrapper createWrapper(final ObjectWrapperUtils wrapper, final String name, final int number, final ObjectWrapperUtils extraWrapper) throws RemoteException {
        final Parcel data = this.zza();
        zzc.zze(data, wrapper);
        data.writeString(name);
        data.writeInt(number);
        zzc.zze(data, extraWrapper);
        final Parcel reply = this.zzB(2, data);
        final ObjectWrapper result = ObjectWrapperUtils.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
    
    public ParcelProxy(final IBinder binder, final String s) {
        super(binder, s);
    }
}
