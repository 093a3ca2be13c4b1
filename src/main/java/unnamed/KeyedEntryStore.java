/*
 * Keeps one insertion-ordered map that is used in two ways. Grouped ScopedActions are stored as
 * group id → TreeMap of index → action. CacheEntry values are stored by CacheKey, where they can
 * be fetched or created, removed singly, or removed in bulk by work spec id.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public final class KeyedEntryStore {
    public final LinkedHashMap entries;

    /**
     * Both kinds build the same empty insertion-ordered map.
     */
    public KeyedEntryStore(int kind) {
        switch (kind) {
            case 1:
                this.entries = new LinkedHashMap();
                return;
            default:
                this.entries = new LinkedHashMap();
                return;
        }
    }

    /**
     * Each action goes into the TreeMap for its primary id, keyed by its secondary id, so entries
     * in a group stay sorted by index. A group map is created the first time its id is seen. An
     * action with an index already present replaces the older one, so the later action in the
     * arguments wins.
     */
    public final void put(ScopedAction... actions) {
        int length = actions.length;
        int i = 0;
        while (i < length) {
            ScopedAction scopedAction = actions[i];
            int groupId = scopedAction.primary;
            int index = scopedAction.secondary;
            Integer key = Integer.valueOf(groupId);
            LinkedHashMap store = this.entries;
            TreeMap treeMap = (TreeMap) store.get(key);
            if (treeMap == null) {
                treeMap = new TreeMap();
                store.put(key, treeMap);
            }
            if (treeMap.containsKey(Integer.valueOf(index))) {
                Objects.toString(treeMap.get(Integer.valueOf(index)));
                scopedAction.toString();
            }
            treeMap.put(Integer.valueOf(index), scopedAction);
            i++;
        }
    }

    public final CacheEntry remove(CacheKey cacheKey) {
        return (CacheEntry) this.entries.remove(cacheKey);
    }

    /**
     * Matching entries are first copied aside and removed in a second pass, because removing from
     * the map while its iterator is open would fail. The removed values come back in the map's
     * insertion order.
     */
    public final List removeMatching(String workSpecId) {
        LinkedHashMap matches = new LinkedHashMap();
        LinkedHashMap store = this.entries;
        Iterator entryIterator = store.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            if (DrawableUtils.matches(((CacheKey) entry.getKey()).workSpecId, workSpecId)) {
                matches.put(entry.getKey(), entry.getValue());
            }
        }
        Iterator keyIterator = matches.keySet().iterator();
        while (keyIterator.hasNext()) {
            store.remove((CacheKey) keyIterator.next());
        }
        return CollectionUtils.toList((Iterable) matches.values());
    }

    /**
     * Keeps at most one CacheEntry per key: the first call creates and stores it, and later calls
     * return the same object.
     */
    public final CacheEntry getOrCreate(CacheKey cacheKey) {
        LinkedHashMap store = this.entries;
        CacheEntry cacheEntry = (CacheEntry) store.get(cacheKey);
        if (cacheEntry == null) {
            cacheEntry = new CacheEntry(cacheKey);
            store.put(cacheKey, cacheEntry);
        }
        return cacheEntry;
    }
}
