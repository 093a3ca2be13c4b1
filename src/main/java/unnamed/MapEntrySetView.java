/*
 * An entry-set view over one of two map types, chosen by mode. Mode 0 views a StaticMap through
 * its own iterator and size field. Any other mode treats the map as a SortedMapImpl. Mode 1 also
 * routes add, remove, contains and clear to it. Other methods fall back to AbstractSet, so in mode
 * 0 add throws UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapEntrySetView extends AbstractSet {
    // 0: view over a StaticMap, 1: entry set of a SortedMapImpl
    public final int mode;
    public final Map backingMap;

    public MapEntrySetView(final Map backingMap, final int mode) {
        this.mode = mode;
        this.backingMap = backingMap;
    }

    @Override
    public boolean add(final Object o) {
        switch (this.mode) {
            default: {
                return super.add(o);
            }
            // An entry whose key already exists with a different value is not contained, so put
            // replaces that value and this returns true.
            case 1: {
                final Map.Entry entry = (Map.Entry) o;
                boolean added;
                if (!this.contains(entry)) {
                    ((SortedMapImpl) this.backingMap).put((Comparable) entry.getKey(), entry.getValue());
                    added = true;
                } else {
                    added = false;
                }
                return added;
            }
        }
    }

    @Override
    public void clear() {
        switch (this.mode) {
            default: {
                super.clear();
                break;
            }
            case 1: {
                ((SortedMapImpl) this.backingMap).clear();
                break;
            }
        }
    }

    @Override
    public boolean contains(final Object o) {
        switch (this.mode) {
            default: {
                return super.contains(o);
            }
            // Looks the key up in the map and compares the stored value with the entry's value, by
            // reference first and then by equals.
            case 1: {
                final Map.Entry entry = (Map.Entry) o;
                final Object value = ((SortedMapImpl) this.backingMap).get(entry.getKey());
                final Object value2 = entry.getValue();
                if (value != value2) {
                    return value != null && value.equals(value2);
                }
                return true;
            }
        }
    }

    @Override
    public Iterator iterator() {
        switch (this.mode) {
            // Any mode other than 0 iterates the map as a SortedMapImpl, and size below follows
            // the same split.
            default: {
                return new SortedMapIterator((SortedMapImpl) this.backingMap);
            }
            case 0: {
                return new StaticMapIterator((StaticMap) this.backingMap);
            }
        }
    }

    @Override
    public boolean remove(final Object o) {
        switch (this.mode) {
            default: {
                return super.remove(o);
            }
            // Removes only when both key and value match, so an entry with a stale value leaves
            // the map unchanged and returns false.
            case 1: {
                final Map.Entry entry = (Map.Entry) o;
                boolean removed;
                if (this.contains(entry)) {
                    ((SortedMapImpl) this.backingMap).remove(entry.getKey());
                    removed = true;
                } else {
                    removed = false;
                }
                return removed;
            }
        }
    }

    @Override
    public final int size() {
        switch (this.mode) {
            default: {
                return ((SortedMapImpl) this.backingMap).size();
            }
            case 0: {
                return ((StaticMap) this.backingMap).size;
            }
        }
    }
}
