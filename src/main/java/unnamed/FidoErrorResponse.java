/*
 * Carries a FIDO error result made of a FidoErrorCode, an optional message and an extra int, with
 * value equality over all three. The constructor turns the raw int into a FidoErrorCode. toString
 * reports the code's int and any message, and writeToParcel stores the code as its int next to the
 * other two fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.ErrorCode;
import com.google.android.gms.internal.fido.zzam;
import com.google.android.gms.internal.fido.zzan;

import java.util.Arrays;

public final class FidoErrorResponse extends FidoResponse
{
    public static final Parcelable.Creator<FidoErrorResponse> CREATOR;
    public final FidoErrorCode errorCode;
    public final String errorMessage;
    public final int extraCode;
    
    static {
        CREATOR = (Parcelable.Creator)new IndexedParcelCreator(22);
    }
    
    public FidoErrorResponse(final int code, final String errorMessage, final int extraCode) {
        try {
            this.errorCode = FidoErrorCode.fromCode(code);
            this.errorMessage = errorMessage;
            this.extraCode = extraCode;
        }
        catch (final ErrorCode.UnsupportedErrorCodeException ex) {
            AnimationLogger.reportError(ex);
            // Ends construction after the report: throw null raises a NullPointerException, so no
            // instance is created with an unsupported code.
            throw null;
        }
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof FidoErrorResponse)) {
            return false;
        }
        final FidoErrorResponse fidoErrorResponse = (FidoErrorResponse)o;
        // extraCode is boxed to Integer for areEqual; hashCode below covers the same three fields,
        // so equal objects hash alike.
        return ValueUtils.areEqual(this.errorCode, fidoErrorResponse.errorCode) && ValueUtils.areEqual(this.errorMessage, fidoErrorResponse.errorMessage) && ValueUtils.areEqual(this.extraCode, fidoErrorResponse.extraCode);
    }
    
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { this.errorCode, this.errorMessage, this.extraCode });
    }
    
    @Override
    public final String toString() {
        final zzam helper = zzan.zza(this);
        // extraCode is not part of this text, and a null message is left out rather than shown.
        helper.zza("errorCode", this.errorCode.code);
        final String errorMessage = this.errorMessage;
        if (errorMessage != null) {
            helper.zzb("errorMessage", errorMessage);
        }
        return helper.toString();
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int start = ViewFinder.beginObject(20293, parcel);
        // Field numbers start at 2, and each int field gets its header before the int that is
        // written right after it.
        ViewFinder.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.errorCode.code);
        ViewFinder.writeString(parcel, 3, this.errorMessage, false);
        ViewFinder.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.extraCode);
        ViewFinder.finishObject(start, parcel);
    }
}
