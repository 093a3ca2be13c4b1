/*
 * Parcelable holding an int code and a list of entries, written in the safe-parcel layout through
 * ParcelWriter.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class EntryListParcel extends SafeParcelableBase {
    public static final Parcelable.Creator<EntryListParcel> CREATOR = new ParcelableCreatorFactory(19);
    public final int code;
    public List entries;

    public EntryListParcel(int i, List list) {
        this.code = i;
        this.entries = list;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The start offset returned here must go to finishObjectHeader after the last field. Field
        // 1 is the code, written with a 4-byte header, and field 2 is the list.
        int headerStart = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        ParcelWriter.writeList(parcel, 2, this.entries, false);
        ParcelWriter.finishObjectHeader(headerStart, parcel);
    }
}
