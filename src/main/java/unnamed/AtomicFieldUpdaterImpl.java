/*
 * Implements the field updates on FutureState and WaiterNode with plain fields guarded by the
 * FutureState's monitor instead of hardware compare-and-set. Each compare-and-set method locks the
 * owner, compares the current field with the expected value, and writes only on a match. The swap
 * methods replace a list head with its TOMBSTONE and return the old head. Writes to a WaiterNode's
 * next and thread fields take no lock.
 */
package unnamed;

/**
 * Updates the state fields by synchronizing on the owning object.
 */
public final class AtomicFieldUpdaterImpl extends AtomicFieldUpdater {

    @Override
    public final boolean compareAndSetListeners(FutureState obj, ListenerNode expected, ListenerNode newValue) {
        synchronized (obj) {
            // The comparison is by reference, so an equal but distinct object counts as a mismatch
            // and leaves the field unchanged.
            if (obj.listeners != expected) return false;
            obj.listeners = newValue;
        }
        return true;
    }

    @Override
    public final void setNext(WaiterNode waiter, WaiterNode newValue) {
        waiter.next = newValue;
    }

    @Override
    public final ListenerNode swapListeners(FutureState obj) {
        ListenerNode prev;
        synchronized (obj) {
            prev = obj.listeners;
            // Once the head is TOMBSTONE it stays so, and a second call returns TOMBSTONE rather
            // than the old list.
            if (prev != ListenerNode.TOMBSTONE) {
                obj.listeners = ListenerNode.TOMBSTONE;
            }
        }

        return prev;
    }

    @Override
    public final boolean compareAndSetWaiters(FutureState obj, WaiterNode expected, WaiterNode newValue) {
        synchronized (obj) {
            if (obj.waiters != expected) return false;

            obj.waiters = newValue;
        }
        return true;
    }

    @Override
    public final WaiterNode swapWaiters(FutureState obj) {
        WaiterNode prev;
        synchronized (obj) {
            prev = obj.waiters;
            if (prev != WaiterNode.TOMBSTONE) {
                obj.waiters = WaiterNode.TOMBSTONE;
            }
        }

        return prev;
    }

    @Override
    public final void setThread(WaiterNode waiter, Thread newValue) {
        waiter.thread = newValue;
    }

    @Override
    public final boolean compareAndSetValue(FutureState obj, Object expected, Object newValue) {
        synchronized (obj) {
            if (obj.value != expected) {
                return false;
            }

            obj.value = newValue;
        }
        return true;
    }

}
