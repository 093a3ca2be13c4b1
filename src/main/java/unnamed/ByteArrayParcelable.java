/*
 * Parcelable value holding a byte array and a boolean flag. Two instances are equal when the flags
 * match and the arrays have the same contents. writeToParcel frames the fields inside a header:
 * field 1 is the flag as an int, and field 2 is the byte array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ByteArrayParcelable extends SafeParcelableBase {
    public static final Parcelable.Creator<ByteArrayParcelable> CREATOR = new ByteArrayParcelCreator(16);
    public final byte[] data;
    public final boolean enabled;

    public ByteArrayParcelable(byte[] bArr, boolean z) {
        this.enabled = z;
        this.data = bArr;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof ByteArrayParcelable)) {
            return false;
        }
        ByteArrayParcelable byteArrayParcelable = (ByteArrayParcelable) obj;
        // Arrays.equals compares contents, so two distinct arrays holding the same bytes count as
        // equal; two null arrays also match.
        return enabled == byteArrayParcelable.enabled && Arrays.equals(data, byteArrayParcelable.data);
    }

    public final int hashCode() {
        Object[] objArr = new Object[2];
        objArr[0] = Boolean.valueOf(this.enabled);
        objArr[1] = data;
        return Arrays.hashCode(objArr);
    }

    public final void writeToParcel(Parcel dest, int flags) {
        // beginHeader returns the start position, and endHeader uses it to close the frame once
        // both fields are written.
        int beginHeader = ViewFinder.beginHeader(20293, dest);
        // The header for field 1 declares a 4-byte payload, which matches the single writeInt that
        // follows.
        ViewFinder.writeHeader(dest, 1, 4);
        dest.writeInt(enabled ? 1 : 0);
        ViewFinder.writeByteArray(dest, 2, data, false);
        ViewFinder.endHeader(beginHeader, dest);
    }
}
