/*
 * Writes a set of OAuth Scope objects with three integer fields into a Parcel, in the
 * SafeParcelable field layout. Each value is written under a numbered field header, and the outer
 * header is completed once every field is written. Reading back is left to the static CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class ScopeParcel extends SafeParcelableBase {
  public static final Parcelable.Creator<ScopeParcel> CREATOR =
      new ScopeParcelCreator(5);
  public final int versionCode;
  public final Scope[] scopes;
  public final int requestType;
  public final int flags;

  public ScopeParcel(int versionCode, int requestType, int flags, Scope[] scopes) {
    this.versionCode = versionCode;
    this.requestType = requestType;
    this.flags = flags;
    this.scopes = scopes;
  }

  @Override
  public final void writeToParcel(Parcel out, int parcelableFlags) {
    // The returned start position is kept so finishHeader can fill in the object's total length
    // after the fields are written.
    int start = ParcelWriter.beginHeader(20293, out);
    // Field ids 1 to 3 each declare 4 bytes, the size of one writeInt. Field 4 holds the scopes as
    // a typed array.
    ParcelWriter.writeHeader(out, 1, 4);
    out.writeInt(this.versionCode);
    ParcelWriter.writeHeader(out, 2, 4);
    out.writeInt(this.requestType);
    ParcelWriter.writeHeader(out, 3, 4);
    out.writeInt(this.flags);
    ParcelWriter.writeTypedArray(out, 4, this.scopes, parcelableFlags);
    ParcelWriter.finishHeader(start, out);
  }
}
