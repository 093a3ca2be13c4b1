/*
 * Holds two byte arrays as a parcelable value and compares them by content. It writes them to a
 * parcel as fields 1 and 2, inside a header that records their length, and the CREATOR built with
 * code 12 is paired with it for reading.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ByteArrayPair
extends SafeParcelableBase {
    public static final Parcelable.Creator<ByteArrayPair> CREATOR = new ParcelableCreatorFactory(12);
    public final byte[] first;
    public final byte[] second;

    public ByteArrayPair(byte[] byArray, byte[] byArray2) {
        this.first = byArray;
        this.second = byArray2;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof ByteArrayPair)) {
            return false;
        }
        object = (ByteArrayPair)object;
        // Arrays.equals compares element by element, so two pairs holding separate arrays with the
        // same bytes are equal, and a null array matches only null.
        if (!Arrays.equals(this.first, ((ByteArrayPair)object).first) || !Arrays.equals(this.second, ((ByteArrayPair)object).second)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.first, this.second});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        // beginHeader returns the header position that finishHeader needs to fill in the written
        // length, so the two calls must bracket all the field writes.
        int header = ViewFinder.beginHeader(20293, parcel);
        ViewFinder.writeByteArray(parcel, 1, this.first, false);
        ViewFinder.writeByteArray(parcel, 2, this.second, false);
        ViewFinder.finishHeader(header, parcel);
    }
}
