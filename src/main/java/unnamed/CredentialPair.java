/*
 * Holds an account id, a token and a verified flag as final fields and writes them into a Parcel
 * as numbered fields inside one object block. Reading from a Parcel is left to the shared
 * MultiTypeParcelCreator held in CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CredentialPair implements CredentialParcelable
{
    public static final Parcelable.Creator<CredentialPair> CREATOR;
    public final String accountId;
    public final String token;
    public final boolean verified;
    
    static {
        CREATOR = (Parcelable.Creator)new MultiTypeParcelCreator(12);
    }
    
    /**
     * Both strings go through FontRequestCallback.validate before being stored, and the token also
     * goes through TokenChecks.verify once every field is set.
     */
    public CredentialPair(final String accountId, final String token, final boolean verified) {
        this.verified = verified;
        FontRequestCallback.validate(accountId);
        this.accountId = accountId;
        FontRequestCallback.validate(token);
        this.token = token;
        TokenChecks.verify(token);
    }
    
    @Override
    public final int describeContents() {
        return 0;
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int start = ViewFinder.beginObject(20293, parcel);
        ViewFinder.writeString(parcel, 1, this.accountId, false);
        ViewFinder.writeString(parcel, 2, this.token, false);
        // The flag has no typed writer here, so the header for field 3 is written first and the
        // value follows as an int, 1 for true and 0 for false.
        ViewFinder.writeHeader(parcel, 3, 4);
        parcel.writeInt((int)(this.verified ? 1 : 0));
        ViewFinder.finishObject(start, parcel);
    }
    
    /**
     * Leaves both strings null and runs none of the checks the other constructor applies.
     */
    public CredentialPair(final boolean verified) {
        this.verified = verified;
        this.token = null;
        this.accountId = null;
    }
}
