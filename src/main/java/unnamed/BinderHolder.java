/*
 * A parcelable that is sent across processes as a binder. Writing it creates, on first use, a
 * result stub bound to this object and writes that stub's binder. onResult is an empty hook that
 * subclasses can override.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BinderHolder implements Parcelable {
    public ResultReceiverInterface callback;
    public static final Parcelable.Creator<BinderHolder> CREATOR = new ParcelableCreatorFactory(11);

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        synchronized (this) {
            // The stub is created once under the lock and then reused, so every write of this
            // object sends the same binder.
            if (this.callback == null) {
                this.callback = new ResultReceiverStub(this);
            }
            dest.writeStrongBinder(this.callback.asBinder());
        }
    }

    public void onResult(int resultCode, Bundle resultData) {
    }
}
