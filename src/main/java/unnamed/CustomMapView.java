/*
 * Shows a HashBidirectionalMap with keys and values swapped, keeping no entries of its own. Each
 * read and write goes to the forward map: lookups by key search its values, and results come from
 * its keys array. The view and the forward map point at each other through inverse, so changes
 * through either side show in both.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.Set;

public final class CustomMapView
extends AbstractMap
implements BidirectionalMap, Serializable
{
    /**
     * The map seen from the other direction. This view's keys are its values, and this view's
     * values are its keys.
     */
    public final HashBidirectionalMap forward;
    /**
     * Created on the first entrySet call and reused afterwards. Being transient, it is not
     * serialized and is rebuilt after deserialization.
     */
    public transient InverseEntriesView entrySetView;

    public CustomMapView(HashBidirectionalMap forward)
    {
        this.forward = forward;
    }

    /**
     * Same as put, but passes true to putInverse, where put passes false.
     */
    @Override
    public final Object forcePut(AdMediaInfo adMediaInfo, Object obj)
    {
        return forward.putInverse(adMediaInfo, obj, true);
    }

    @Override
    public final BidirectionalMap inverse()
    {
        return forward;
    }

    @Override
    public final void clear()
    {
        forward.clear();
    }

    @Override
    public final boolean containsKey(Object obj)
    {
        return forward.containsValue(obj);
    }

    @Override
    public final boolean containsValue(Object obj)
    {
        return forward.containsKey(obj);
    }

    @Override
    public final Set entrySet()
    {
        InverseEntriesView entries = entrySetView;
        if(entries == null)
        {
            entries = new InverseEntriesView(forward);
            entrySetView = entries;
        }
        return entries;
    }

    /**
     * Hashes the argument with the same smearedHash the forward map uses for values. That hash
     * finds the slot, and the forward key stored there is returned. An index of -1 means no match,
     * so the result is null.
     */
    @Override
    public final Object get(Object obj)
    {
        HashBidirectionalMap map = forward;
        map.getClass();
        int index = map.findEntryByValue(CoroutineUtils.smearedHash(obj), obj);
        if(index == -1)
            return null;
        return map.keys[index];
    }

    /**
     * Reuses the forward map's cached valueSetView, built with mode 2 on first use. This view and
     * the forward map therefore share one key-set object.
     */
    @Override
    public final Set keySet()
    {
        HashBidirectionalMap map = forward;
        BidirectionalMapView view = map.valueSetView;
        if(view == null)
        {
            view = new BidirectionalMapView(map, 2);
            map.valueSetView = view;
        }
        return view;
    }

    @Override
    public final Object put(Object obj, Object obj2)
    {
        return forward.putInverse(obj, obj2, false);
    }

    /**
     * The smeared hash is computed once and used for both the lookup and the removal. The key is
     * read before removeValueEntry runs, so it can still be returned.
     */
    @Override
    public final Object remove(Object obj)
    {
        HashBidirectionalMap map = forward;
        map.getClass();
        int hash = CoroutineUtils.smearedHash(obj);
        int index = map.findEntryByValue(hash, obj);
        if(index == -1)
            return null;
        Object key = map.keys[index];
        map.removeValueEntry(index, hash);
        return key;
    }

    /**
     * One entry count serves both directions, because each pair counts once.
     */
    @Override
    public final int size()
    {
        return forward.entryCount;
    }

    /**
     * This view's values are the forward map's keys.
     */
    @Override
    public final Collection values()
    {
        return forward.keySet();
    }
}
