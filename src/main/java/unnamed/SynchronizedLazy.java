/*
 * Computes a value once, on the first getValue, using double-checked locking. The volatile value
 * field holds CompatHelper.TYPE_TWELVE as an unset marker. The fast path returns a set value
 * without locking; otherwise the value is rechecked under the lock, the initializer runs, and it
 * is then dropped.
 */
package unnamed;

import java.io.Serializable;

public final class SynchronizedLazy implements Lazy, Serializable {
    public volatile Object value = CompatHelper.TYPE_TWELVE;

    public final Object lock;
    public Initializer initializer;

    public SynchronizedLazy(Initializer initializer) {
        this.initializer = initializer;
        this.lock = this;
    }

    public final boolean isInitialized() {
        return this.value != CompatHelper.TYPE_TWELVE;
    }

    @Override
    public final Object getValue() {
        Object _v1 = value;
        if (_v1 != CompatHelper.TYPE_TWELVE) {
            return _v1;
        }
        synchronized (lock) {
            Object _v2 = value;
            if (_v2 == CompatHelper.TYPE_TWELVE) {
                value = initializer.invoke();
                // If invoke throws, value stays unset and the initializer is kept, so the next
                // call retries.
                initializer = null;
                _v2 = value;
            }
            return _v2;
        }
    }

    @Override
    public final String toString() {
        // Checks isInitialized first, so printing never triggers the computation.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
