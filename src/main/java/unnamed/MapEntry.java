/*
 * A live Map.Entry view over one of two map types: an ArrayMap read by key (kind 0) or by value
 * (kind 1), and a BackingMap (kind 2). The entry holds only the map, a fixed key and a cached slot
 * index. Each getValue or setValue first re-validates that index and searches again when the slot
 * moved or emptied, so the entry follows later changes to the map. For kind 1 the stored key is
 * actually a value, and getValue returns its matching key, which makes it an inverse view.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Map;

public final class MapEntry extends AbstractMapEntry {
    // 0: entry looked up by key, 1: entry looked up by value, 2: entry of a backing map
    public final int kind;
    public final AbstractMap map;
    public final Object key;
    /**
     * Cached slot of the key in the map; getValue and setValue treat -1 as not present.
     */
    public int index;

    public MapEntry(ArrayMap map, int index, int kind) {
        super(0);
        this.kind = kind;
        // Only kind 1 takes the entry's key from the values array; every other kind reads the keys
        // array.
        switch (kind) {
            case 1: {
                this.map = map;
                this.key = map.values[index];
                this.index = index;
                break;
            }
            default: {
                this.map = map;
                this.key = map.keys[index];
                this.index = index;
                break;
            }
        }
    }

    public MapEntry(BackingMap map, int index) {
        super(0);
        // Kind is fixed to 2, and the key is taken from the backing map's key array at the given
        // index.
        kind = 2;
        this.map = map;
        Object notFound = BackingMap.NOT_FOUND;
        this.key = map.keyArray()[index];
        this.index = index;
    }

    public void seekKeyIndex() {
        ArrayMap map = (ArrayMap) this.map;
        int index = this.index;
        Object key = this.key;
        // Searches again by smeared hash when the cached index is -1, past entryCount, or no
        // longer holds an equal key; otherwise the cached index is kept.
        if (index == -1 || index > map.entryCount || !FontRequestCallback.objectsEqual(map.keys[index], key)) {
            index = CoroutineUtils.smearedHash(key);
            this.index = map.findKeyIndex(index, key);
        }
    }

    public void seekValueIndex() {
        ArrayMap map = (ArrayMap) this.map;
        int index = this.index;
        Object key = this.key;
        // Same check as seekKeyIndex, but against the values array, searching the values for the
        // stored object.
        if (index == -1 || index > map.entryCount || !FontRequestCallback.objectsEqual(key, map.values[index])) {
            index = CoroutineUtils.smearedHash(key);
            this.index = map.findValueIndex(index, key);
        }
    }

    public void seekTreeIndex() {
        BackingMap map = (BackingMap) this.map;
        int index = this.index;
        Object key = this.key;
        // Here the bound is size() with >=, and the search is a plain indexOf of the key.
        if (index == -1 || index >= map.size() || !FontRequestCallback.objectsEqual(key, map.keyArray()[index])) {
            Object notFound = BackingMap.NOT_FOUND;
            this.index = map.indexOf(key);
        }
    }

    @Override
    public final Object getKey() {
        // Every kind returns the stored object; for kind 1 that is the value the entry was built
        // from.
        switch (kind) {
            case 0: {
                return this.key;
            }
            case 1: {
                return this.key;
            }
            default: {
                return this.key;
            }
        }
    }

    @Override
    public final Object getValue() {
        Object key = this.key;
        Object value = null;
        int kind = this.kind;
        AbstractMap map = this.map;
        switch (kind) {
            case 0: {
                ArrayMap arrayMap = (ArrayMap) map;
                // Yields null when the key is no longer present.
                seekKeyIndex();
                int index = this.index;
                if (index != -1) {
                    value = arrayMap.values[index];
                }
                break;
            }
            case 1: {
                ArrayMap arrayMap = (ArrayMap) map;
                seekValueIndex();
                int index = this.index;
                if (index != -1) {
                    value = arrayMap.keys[index];
                }
                break;
            }
            default: {
                BackingMap backingMap = (BackingMap) map;
                // When the backing map has a delegate, lookups go straight to it and the index
                // cache is not used.
                final Map delegate = backingMap.delegateOrNull();
                if (delegate != null) {
                    value = delegate.get(key);
                }
                else {
                    seekTreeIndex();
                    final int index = this.index;
                    if (index != -1) {
                        value = backingMap.valueArray()[index];
                    }
                }
            }
        }
        return value;
    }

    @Override
    public final Object setValue(final Object newValue) {
        Object result = null;
        final Object key = this.key;
        AbstractMap map = this.map;
        int kind = this.kind;
        switch (kind) {
            case 0: {
                ArrayMap arrayMap = (ArrayMap) map;
                seekKeyIndex();
                int index = this.index;
                // A missing key is inserted again with the new value, and null is returned.
                if (index == -1) {
                    arrayMap.putEntry(key, newValue, false);
                    return null;
                }
                else {
                    Object old = arrayMap.values[index];
                    // When the value is unchanged the map is not touched and newValue is returned,
                    // which equals the old value; for example, setting 5 over 5 returns 5.
                    if (!FontRequestCallback.objectsEqual(old, newValue)) {
                        result = newValue;
                        arrayMap.replaceValueAt(this.index, result, false);
                        return old;
                    }
                    else {
                        return newValue;
                    }
                }
            }
            case 1: {
                ArrayMap arrayMap = (ArrayMap) map;
                seekValueIndex();
                int index = this.index;
                if (index == -1) {
                    // In the inverse view, setting writes a key; a value no longer present is
                    // inserted through putInverse.
                    arrayMap.putInverse(key, newValue, false);
                    return null;
                }
                else {
                    Object old = arrayMap.keys[index];
                    if (!FontRequestCallback.objectsEqual(old, newValue)) {
                        result = newValue;
                        arrayMap.replaceKeyAt(this.index, result, false);
                        return old;
                    }
                    else {
                        return newValue;
                    }
                }
            }
            default: {
                BackingMap backingMap = (BackingMap) map;
                Map delegate = backingMap.delegateOrNull();
                if (delegate != null) {
                    // With a delegate present this acts as Map.put, returning the previous value
                    // or null.
                    return delegate.put(key, newValue);
                }
                else {
                    seekTreeIndex();
                    int index = this.index;
                    if (index == -1) {
                        backingMap.put(key, newValue);
                        return null;
                    }
                    else {
                        // Writes straight into the value array at the cached slot and returns the
                        // old value.
                        result = backingMap.valueArray()[index];
                        int index2 = this.index;
                        backingMap.valueArray()[index2] = newValue;
                        return result;
                    }
                }
            }
        }
    }
}
