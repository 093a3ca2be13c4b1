/*
 * A Set whose elements are the keys of a CompactHashMap. Membership, size, clearing, iteration and
 * single removals go straight to the map, while bulk operations reject a null collection and call
 * checkMutable before deferring to the superclass. EMPTY wraps CompactHashMap.EMPTY, and the
 * one-argument constructor stores the given map itself, so changes made through either object show
 * in both.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public final class HashSetAdapter extends AbstractSetBase implements Serializable {
    public static final HashSetAdapter EMPTY = new HashSetAdapter(CompactHashMap.EMPTY);
    public final CompactHashMap map;

    public HashSetAdapter() {
        super(0);
        this.map = new CompactHashMap();
    }

    public HashSetAdapter(CompactHashMap compactHashMap) {
        super(0);
        compactHashMap.getClass();
        this.map = compactHashMap;
    }

    @Override
    public final boolean add(Object object) {
        // Returns true when addKey returns a non-negative result; a negative result reports the
        // element as not added.
        return map.addKey(object) >= 0;
    }

    @Override
    public final boolean addAll(Collection collection) {
        collection.getClass();
        map.checkMutable();
        return super.addAll(collection);
    }

    @Override
    public final int getSize() {
        return map.length;
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean contains(Object object) {
        return map.containsKey(object);
    }

    @Override
    public final boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        CompactHashMap compactHashMap = map;
        compactHashMap.getClass();
        return new CompactHashIterator(compactHashMap, 1);
    }

    @Override
    public final boolean remove(Object object) {
        CompactHashMap compactHashMap = map;
        compactHashMap.checkMutable();
        // checkMutable runs first in every case. A negative index means the key is absent, so
        // nothing is removed and false is returned.
        int index = compactHashMap.findKey(object);
        if (index < 0) {
            return false;
        }
        compactHashMap.removeAt(index);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        collection.getClass();
        map.checkMutable();
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        map.checkMutable();
        return super.retainAll(collection);
    }
}
