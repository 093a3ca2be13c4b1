/*
 * Presents a CompactHashMap as a set, either of its entries (mode 0) or of its keys (any other
 * mode), by reading and removing through the map itself rather than holding elements. Adding
 * through the view is refused. Size, emptiness and clear pass straight to the map, and each
 * removing method calls checkMutable on the map before changing it. Iteration returns a
 * CompactHashIterator over the same map, with mode 0 for entries and 1 for keys.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MapCollectionView extends AbstractSetBase {

    public final int mode;
    /**
     * Backing map: the view keeps no elements of its own, so map changes show through it at once.
     */
    public final CompactHashMap map;

    public MapCollectionView(CompactHashMap map, final int mode) {
        super(0);
        this.mode = mode;
        this.map = map;
    }

    @Override
    public boolean add(Object obj) {
        // Entry mode touches the argument first, so a null entry throws NullPointerException
        // before the UnsupportedOperationException; other modes refuse any argument.
        switch (this.mode) {
            case 0: {
                ((Map.Entry) obj).getClass();
                throw new UnsupportedOperationException();
            }
        }

        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection collection) {
        switch (this.mode) {
            case 0: {
                // A null collection throws NullPointerException in both modes; otherwise adding is
                // refused.
                collection.getClass();
                throw new UnsupportedOperationException();
            }
        }
        collection.getClass();
        throw new UnsupportedOperationException();
    }

    @Override
    public int getSize() {
        switch (this.mode) {
            case 0: {
                return map.size;
            }
        }
        return map.size;
    }

    @Override
    public void clear() {
        switch (this.mode) {
            case 0: {
                map.clear();
                return;
            }
        }
        map.clear();
    }

    @Override
    public boolean contains(final Object obj) {
        switch (this.mode) {
            case 0: {
                // An entry is contained only if its key is found and the value stored at that slot
                // passes DrawableUtils.equal against the entry's value.
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                final Map.Entry entry = (Map.Entry) obj;
                map.getClass();
                final int indexOf = map.indexOf(entry.getKey());
                if (indexOf < 0) {
                    return false;
                }
                map.values.getClass();
                return DrawableUtils.equal(map.values[indexOf], entry.getValue());
            }
        }
        // In key mode, membership is just a key lookup on the map.
        return map.containsKey(obj);
    }

    @Override
    public boolean containsAll(Collection collection) {
        switch (this.mode) {
            case 0: {
                collection.getClass();
                // Entry mode hands containsAll to the map; key mode uses the inherited
                // containsAll.
                return this.map.containsAll(collection);
            }
        }
        return super.containsAll(collection);
    }

    @Override
    public boolean isEmpty() {
        switch (this.mode) {
            case 0: {
                return map.isEmpty();
            }
        }
        return map.isEmpty();
    }

    @Override
    public Iterator iterator() {
        switch (this.mode) {
            case 0: {
                map.getClass();
                return new CompactHashIterator(map, 0);
            }
        }
        map.getClass();
        return new CompactHashIterator(map, 1);
    }

    @Override
    public boolean remove(final Object obj) {
        switch (this.mode) {
            case 0: {
                if (obj instanceof Map.Entry) {
                    final Map.Entry entry = (Map.Entry) obj;
                    map.getClass();
                    // The mutability check comes before the lookup, so anything it raises happens
                    // even when the entry is absent.
                    map.checkMutable();
                    final int indexOf = map.indexOf(entry.getKey());
                    if (indexOf >= 0) {
                        map.values.getClass();
                        // Removes only when both key and value match; a matching key with a
                        // different value leaves the map unchanged and returns false.
                        if (DrawableUtils.equal(map.values[indexOf], entry.getValue())) {
                            map.removeEntry(indexOf);
                            return true;
                        }
                    }
                }
                return false;
            }
        }
        map.checkMutable();
        // Key mode removes by key alone and returns false when the key is absent.
        final int indexOf2 = map.indexOf(obj);
        if (indexOf2 < 0) {
            return false;
        }
        map.removeEntry(indexOf2);
        return true;
    }

    @Override
    public boolean removeAll(final Collection collection) {
        switch (this.mode) {
            case 0: {
                collection.getClass();
                this.map.checkMutable();
                // Bulk removal and retention use the inherited implementations once the null and
                // mutability checks pass.
                return super.removeAll(collection);
            }
        }
        collection.getClass();
        this.map.checkMutable();
        return super.removeAll(collection);
    }

    @Override
    public boolean retainAll(final Collection collection) {
        switch (this.mode) {
            case 0: {
                collection.getClass();
                this.map.checkMutable();
                return super.retainAll(collection);
            }
        }
        collection.getClass();
        this.map.checkMutable();
        return super.retainAll(collection);
    }
}
