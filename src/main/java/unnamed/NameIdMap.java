/*
 * Keeps a two-way mapping between names and integer ids, built from a list of pairs, and writes
 * itself to a parcel as a version number plus the pair list. The constructor fills both
 * directions. A repeated name keeps its last id in nameToId, and a repeated id keeps its last name
 * in idToName.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class NameIdMap extends SafeParcelableBase {
    public static final Parcelable.Creator<NameIdMap> CREATOR = new ParcelableCreatorFactory(22);

    public final int version;
    public final HashMap nameToId;
    public final SparseArray idToName;

    public NameIdMap(int version, ArrayList<NameIdPair> pairs) {
        this.version = version;
        this.nameToId = new HashMap();
        this.idToName = new SparseArray();
        int size = pairs.size();
        for (int i = 0; i < size; i++) {
            NameIdPair pair = pairs.get(i);
            String name = pair.name;
            int id = pair.id;
            this.nameToId.put(name, id);
            this.idToName.put(id, name);
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The object header opened here must be closed by finishObjectHeader after every field is
        // written; field 1 is the version and field 2 is the pair list.
        int beginObjectHeader = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        ArrayList arrayList = new ArrayList();
        HashMap hashMap = this.nameToId;
        // The pairs are rebuilt from nameToId alone, in HashMap iteration order rather than the
        // constructor's input order.
        for (String name : (Set<String>) hashMap.keySet()) {
            arrayList.add(new NameIdPair(name, ((Integer) hashMap.get(name)).intValue()));
        }
        ParcelWriter.writeParcelableList(parcel, 2, arrayList, false);
        ParcelWriter.finishObjectHeader(beginObjectHeader, parcel);
    }
}
