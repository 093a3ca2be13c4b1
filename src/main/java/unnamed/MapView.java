/*
 * Presents the values of one of two map types as a Collection; the constructor fixes the kind, and
 * each method switches on it. Kind 0 forwards clear and size to the BackingMap. It iterates the
 * delegate's values when delegateOrNull returns a map, and otherwise uses a MapIterator over the
 * backing map; its other queries fall back to AbstractCollection's iterator-based defaults. Kind 1
 * forwards contains, isEmpty, clear and size to the EntryMap and iterates values through its entry
 * set. For remove, removeAll and retainAll it first tries the default; if the iterator rejects
 * removal, it matches entries by value and removes their keys instead.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Values view of a map: kind 0 backs a {@link BackingMap}, kind 1 an {@link EntryMap}.
 */
public final class MapView extends AbstractCollection {
    public final AbstractMap source;
    /**
     * Set only by the constructors; the default branches treat every value other than the one
     * checked as the other kind.
     */
    public final int kind;

    public MapView(BackingMap backingMap) {
        this.kind = 0;
        this.source = backingMap;
    }

    public MapView(EntryMap entryMap) {
        this.kind = 1;
        this.source = entryMap;
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                ((BackingMap) this.source).clear();
                return;
            default:
                ((EntryMap) this.source).clear();
                return;
        }
    }

    @Override
    public boolean contains(Object obj) {
        switch (this.kind) {
            case 1:
                return ((EntryMap) this.source).containsValue(obj);
            default:
                return super.contains(obj);
        }
    }

    @Override
    public boolean isEmpty() {
        switch (this.kind) {
            case 1:
                return ((EntryMap) this.source).isEmpty();
            default:
                return super.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                BackingMap backingMap = (BackingMap) this.source;
                Map map = backingMap.delegateOrNull();
                return map != null ? map.values().iterator() : new MapIterator(backingMap, 2);
            default:
                Set entrySet = ((EntryMap) this.source).entrySet();
                return new EntryValueIterator(entrySet.iterator(), 1);
        }
    }

    @Override
    public boolean remove(Object obj) {
        switch (this.kind) {
            case 1:
                EntryMap entryMap = (EntryMap) this.source;
                // If the iterator cannot remove, the fallback removes only the first entry whose
                // value matches: {a=1, b=1} remove(1) drops one key and returns true.
                try {
                    return super.remove(obj);
                } catch (UnsupportedOperationException unused) {
                    Iterator it = entryMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        if (EqualityUtils.areEqual(obj, entry.getValue())) {
                            entryMap.remove(entry.getKey());
                            return true;
                        }
                    }
                    return false;
                }
            default:
                return super.remove(obj);
        }
    }

    @Override
    public boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 1:
                EntryMap entryMap = (EntryMap) this.source;
                try {
                    // Throws NullPointerException for a null collection before any entry is
                    // touched.
                    collection.getClass();
                    return super.removeAll(collection);
                } catch (UnsupportedOperationException unused) {
                    // Keys are gathered first and removed through keySet, so the entry set is not
                    // changed while it is being iterated.
                    HashSet hashSet = new HashSet();
                    for (Map.Entry entry : (Set<Map.Entry>) entryMap.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return entryMap.keySet().removeAll(hashSet);
                }
            default:
                return super.removeAll(collection);
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 1:
                EntryMap entryMap = (EntryMap) this.source;
                try {
                    collection.getClass();
                    return super.retainAll(collection);
                } catch (UnsupportedOperationException unused) {
                    // Keys whose values are in the collection are kept: {a=1, b=2} retain [2]
                    // collects {b}, keySet drops a, and the call returns true.
                    HashSet hashSet = new HashSet();
                    for (Map.Entry entry : (Set<Map.Entry>) entryMap.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return entryMap.keySet().retainAll(hashSet);
                }
            default:
                return super.retainAll(collection);
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                return ((BackingMap) this.source).size();
            default:
                // Reads the size of the EntryMap's inner map field directly.
                return ((EntryMap) this.source).map.size();
        }
    }
}
