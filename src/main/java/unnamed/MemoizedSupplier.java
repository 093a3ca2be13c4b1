/*
 * Wraps a supplier so that its get runs at most once and later calls return the cached result,
 * using double-checked locking on a private lock.
 */
package unnamed;

import java.io.Serializable;

@SuppressWarnings("ALL")
public final class MemoizedSupplier<T extends Object> implements Supplier<T>, Serializable {
    public final Supplier<T> delegate;
    /**
     * initialized is volatile and is written after value, so a thread that sees true also sees the
     * stored value.
     */
    public transient volatile boolean initialized;
    public transient T value;
    public final transient Object lock = new Object();

    public MemoizedSupplier(Supplier<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final T get() {

        // The first check skips locking once the value exists; the second check inside the lock
        // lets only one thread call the delegate. A null result is cached like any other.
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    T t = this.delegate.get();
                    value = t;
                    initialized = true;
                    return t;
                }
            }
        }
        return value;
    }

    @Override
    public final String toString() {
        Object t;
        StringBuilder sb = new StringBuilder();
        sb.append("Suppliers.memoize(");
        if (initialized) {
            String valueOf = String.valueOf(value);
            StringBuilder sb2 = new StringBuilder(valueOf.length() + 25);
            sb2.append("<supplier that returned ");
            sb2.append(valueOf);
            sb2.append(">");
            t = sb2.toString();
        } else {
            t = delegate;
        }
        sb.append(t);
        sb.append(")");
        return sb.toString();
    }

}
