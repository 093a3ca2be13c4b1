/*
 * Returns released PoolEntry objects to the shared PoolEntry.pool deque; the value argument is
 * ignored.
 */
package unnamed;

import java.util.ArrayDeque;

public final class ObjectPool extends ObjectRecycler {
    @Override
    public final void release(Object object, Object value) {
        PoolEntry entry = (PoolEntry) object;
        // A null entry throws NullPointerException here, before reaching the pool.
        entry.getClass();
        ArrayDeque<PoolEntry> arrayDeque = PoolEntry.pool;
        synchronized (arrayDeque) {
            arrayDeque.offer(entry);
        }
    }

    public ObjectPool(long j) {
        super(j);
    }
}
