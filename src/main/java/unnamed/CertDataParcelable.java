/*
 * Carries a name, optional certificate bytes and two flags across a Parcel in the safe-parcelable
 * field layout. The IBinder constructor turns a binder exposing the ICertData interface into a
 * CertificateData by fetching and unwrapping its bytes. writeToParcel then writes that certificate
 * back as a binder in field 2. A failed remote call, a null binder or missing bytes each leave
 * certificate null rather than failing construction.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public final class CertDataParcelable extends SafeParcelableBase {
    public static final Parcelable.Creator<CertDataParcelable> CREATOR = new ParcelableCreator(9);
    public final String name;
    public final CertificateData certificate;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public CertDataParcelable(String str, IBinder iBinder, boolean z, boolean z2) {
        this.name = str;
        CertificateData certificateData = null;
        if (iBinder != null) {
            try {
                int status = CommonStatus.value;
                IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
                // A binder from the same process returns its local interface, which is used
                // directly; otherwise a proxy under the same descriptor makes the call across
                // processes.
                CertDataInterface certDataInterface = iInterfaceQueryLocalInterface instanceof CertDataInterface ? (CertDataInterface) iInterfaceQueryLocalInterface : new CertDataProxy(iBinder, "com.google.android.gms.common.internal.ICertData");
                WrappedObject wrappedCert = certDataInterface.getWrappedBytes();
                // A null wrapper gives null bytes instead of unwrapping, so no CertificateData is
                // built.
                byte[] bArr = wrappedCert == null ? null : (byte[]) ObjectWrapper.unwrap(wrappedCert);
                if (bArr != null) {
                    certificateData = new CertificateData(bArr);
                }
            } catch (RemoteException unused) {
            }
        }
        // Assigned after the try through a local, so the final field gets exactly one value even
        // when a RemoteException skips the lookup.
        this.certificate = certificateData;
        this.firstFlag = z;
        this.secondFlag = z2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Fields are numbered 1 to 4, and the header opened here must be closed by
        // finishObjectHeader after the last field is written.
        int iBeginObjectHeader = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 1, this.name, false);
        CertificateData certificateData = this.certificate;
        ParcelWriter.writeIBinder(parcel, 2, certificateData == null ? null : certificateData);
        // Each boolean goes out as a 4-byte int, 1 or 0, after a header giving its field number
        // and size 4.
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.firstFlag ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.secondFlag ? 1 : 0);
        ParcelWriter.finishObjectHeader(iBeginObjectHeader, parcel);
    }

    /**
     * Takes an already built certificate and skips the binder lookup.
     */
    public CertDataParcelable(String str, CertificateData certificateData, boolean z, boolean z2) {
        this.name = str;
        this.certificate = certificateData;
        this.firstFlag = z;
        this.secondFlag = z2;
    }
}
