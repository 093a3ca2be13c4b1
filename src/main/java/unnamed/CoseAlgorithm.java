/*
 * Parcelable wrapper around one COSE algorithm. fromCoseValue turns a numeric identifier into an
 * Algorithm by scanning RsaAlgorithm and then OtherAlgorithm, and throws the
 * unsupported-identifier exception when neither enum matches. Equality and writeToParcel both work
 * from the algorithm's COSE value alone.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.COSEAlgorithmIdentifier$UnsupportedAlgorithmIdentifierException;

import java.util.Arrays;

public final class CoseAlgorithm implements Parcelable {
    public static final Parcelable.Creator<CoseAlgorithm> CREATOR = new MultiTypeParcelCreator(3);
    public final Algorithm algorithm;

    public CoseAlgorithm(Algorithm algorithm) {
        this.algorithm = algorithm;
    }

    public static CoseAlgorithm fromCoseValue(int i) {
        try {
            Algorithm algorithm;
            // -262 skips both scans and maps straight to RS1.
            if (i != -262) {
                RsaAlgorithm[] values = RsaAlgorithm.values();
                int length = values.length;
                int i2 = 0;
                int i3 = 0;
                search:
                while (true) {
                    // Once every RsaAlgorithm has been compared, the search moves on to
                    // OtherAlgorithm. The first match in either enum wins.
                    if (i3 >= length) {
                        OtherAlgorithm[] values2 = OtherAlgorithm.values();
                        int length2 = values2.length;
                        for (; i2 < length2; i2++) {
                            OtherAlgorithm otherAlgorithm = values2[i2];
                            if (otherAlgorithm.coseValue == i) {
                                algorithm = otherAlgorithm;
                                break search;
                            }
                        }
                        // Reached only when no constant in either enum carries the value. The
                        // message is built from the value by ViewUtils.concatWithInt.
                        throw new COSEAlgorithmIdentifier$UnsupportedAlgorithmIdentifierException(ViewUtils.concatWithInt(i, "Algorithm with COSE value ", " not supported"));
                    }
                    RsaAlgorithm rsaAlgorithm = values[i3];
                    if (rsaAlgorithm.coseValue == i) {
                        algorithm = rsaAlgorithm;
                        break;
                    }
                    i3++;
                }
            } else {
                algorithm = RsaAlgorithm.RS1;
            }
            return new CoseAlgorithm(algorithm);
        } catch (Throwable th) {
            // Passes any throwable to sneakyThrow, which rethrows that same object. Callers
            // therefore receive the checked exception even though fromCoseValue declares none.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof CoseAlgorithm) {
            CoseAlgorithm other = (CoseAlgorithm) obj;
            // Two instances compare equal when their algorithms report the same COSE value,
            // whatever their enum constants are.
            if (this.algorithm.getCoseValue() == other.algorithm.getCoseValue()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.algorithm});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Only the COSE value is written, as one int.
        parcel.writeInt(this.algorithm.getCoseValue());
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it never fails and the original throwable
        // propagates. The RuntimeException return type lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
