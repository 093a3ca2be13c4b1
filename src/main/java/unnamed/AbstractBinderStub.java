package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for Binder stubs that dispatches incoming transactions to {@link #handleTransaction}.
 */
public abstract class AbstractBinderStub extends Binder implements IInterface {
    public AbstractBinderStub(String descriptor) {
        // Registers this object under the descriptor, so queryLocalInterface returns it to callers
        // in the same process.
        this.attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean idk;
        // Codes above the user range go to the framework first
        if (code > 16777215) {
            idk = super.onTransact(code, data, reply, flags);
            if (idk)
                return true;
        } else
            data.enforceInterface(this.getInterfaceDescriptor());
        
        return this.handleTransaction(code, data, reply, flags);
    }

    public abstract boolean handleTransaction(int code, Parcel data, Parcel reply, int flags);
}
