/*
 * Builds a name plus a two-level map from outer key to inner key to ChildItem out of a list of
 * MapEntryRecord values, links each ChildItem back to this object through its parent field, and
 * writes the same shape back to a Parcel. The constructor and writeToParcel mirror each other: one
 * flattens records into HashMaps, the other rebuilds MapEntryRecord objects from the map for the
 * typed list in field 2.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A Parcelable that represents a two-level nested map: String -> (String -> ChildItem),
 * together with a name.
 */
public final class NestedMapParcel extends SafeParcelableBase {

    public static final Parcelable.Creator<NestedMapParcel> CREATOR = new SafeParcelCreator(0);

    public final int version;              // int field 1
    public final String name;              // String field 3
    public final HashMap entries;          // Map<String, Map<String, ChildItem>> field 2

    /**
     * Records sharing an outer key, or inner entries sharing an inner key, collapse through
     * HashMap.put so the later one wins; an empty list gives an empty map.
     */
    public NestedMapParcel(int version, String name, ArrayList entries) {
        this.version = version;

        // Convert ArrayList<MapEntryRecord> to HashMap<String, HashMap<String, ChildItem>>
        HashMap<String, HashMap<String, ChildItem>> map = new HashMap<>();
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            MapEntryRecord entry = (MapEntryRecord) entries.get(i);
            String outerKey = entry.key;
            ArrayList<MapEntry> innerEntries = entry.entries;

            HashMap<String, ChildItem> innerMap = new HashMap<>();
            Preconditions2.checkNotNull(innerEntries);
            int innerSize = innerEntries.size();
            for (int j = 0; j < innerSize; j++) {
                MapEntry innerEntry = (MapEntry) innerEntries.get(j);
                innerMap.put(innerEntry.key, innerEntry.value);
            }
            map.put(outerKey, innerMap);
        }
        this.entries = map;

        Preconditions2.checkNotNull(name);
        this.name = name;

        // Set parent reference for all ChildItems
        for (Object key : this.entries.keySet()) {
            HashMap<String, ChildItem> innerMap = (HashMap<String, ChildItem>) this.entries.get(key);
            for (Object innerKey : innerMap.keySet()) {
                innerMap.get(innerKey).parent = this;
            }
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        HashMap<String, HashMap<String, ChildItem>> map = this.entries;

        // Outer key a holding b mapped to x prints as "a:\n  b: x"; order follows HashMap
        // iteration, not the original records.
        for (String outerKey : map.keySet()) {
            sb.append(outerKey).append(":\n");
            HashMap<String, ChildItem> innerMap = map.get(outerKey);
            for (String innerKey : innerMap.keySet()) {
                sb.append("  ").append(innerKey).append(": ").append(innerMap.get(innerKey));
            }
        }
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int pos = ParcelWriter.beginObjectHeader(20293, parcel);

        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);

        // Rebuilt from the map, so the parcel carries one record per distinct outer key, in
        // HashMap order.
        ArrayList<MapEntryRecord> records = new ArrayList<>();
        HashMap<String, HashMap<String, ChildItem>> map = this.entries;
        for (String key : map.keySet()) {
            records.add(new MapEntryRecord(key, map.get(key)));
        }
        ParcelWriter.writeTypedList(parcel, 2, records, false);

        ParcelWriter.writeString(parcel, 3, this.name, false);

        ParcelWriter.finishObjectHeader(pos, parcel);
    }
}
