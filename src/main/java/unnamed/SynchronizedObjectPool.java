/*
 * Runs each acquire and release of the base pool under one private lock, so several threads can
 * share it; releasing null throws before the lock is taken.
 */
package unnamed;

public final class SynchronizedObjectPool extends ObjectPool2 {
    public final Object lock = new Object();

    public SynchronizedObjectPool(int i) {
        super(i);
    }

    @Override
    public final Object acquire() {
        Object acquire;
        synchronized (this.lock) {
            acquire = super.acquire();
        }
        return acquire;
    }

    @Override
    public final boolean release(Object obj) {
        boolean release;
        if (obj == null) {
            throw new NullPointerException();
        }
        synchronized (this.lock) {
            release = super.release(obj);
        }
        return release;
    }
}
