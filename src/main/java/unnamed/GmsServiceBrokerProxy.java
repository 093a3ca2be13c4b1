/*
 * A client-side binder proxy for IGmsServiceBroker. getService packs the callbacks binder and a
 * service request into a parcel and sends it to the remote broker. It then rethrows any exception
 * recorded in the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class GmsServiceBrokerProxy implements ServiceBroker {
    public final IBinder remote;

    public GmsServiceBrokerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void getService(BrokerCallbacks callbacks, ServiceRequest request) {
        try {
            Parcel parcel = Parcel.obtain();
            Parcel parcel1 = Parcel.obtain();
            try {
                // The interface token must come first so the receiving side can check that the
                // call is meant for this interface.
                parcel.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                parcel.writeStrongBinder(callbacks.asBinder());
                // Writing 1 marks the request as present before its fields, which is the usual
                // parcel convention for a non-null parcelable argument.
                parcel.writeInt(1);
                ParcelWriter.write(request, parcel, 0);
                // Flags 0 make this a blocking two-way call, so the reply parcel is filled before
                // readException inspects it.
                this.remote.transact(46, parcel, parcel1, 0);
                parcel1.readException();
            } finally {
                parcel1.recycle();
                parcel.recycle();
            }
        } catch (Throwable thrown) {
            // Catching Throwable and rethrowing it unchanged lets a checked RemoteException escape
            // without a throws clause on getService.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
