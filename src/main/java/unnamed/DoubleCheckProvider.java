/*
 * Wraps a Provider so its value is fetched once and then cached for all later callers across
 * threads.
 */
package unnamed;

/**
 * Lazily obtains the value of a {@link Provider} once, using double-checked locking, and caches it.
 */
public final class DoubleCheckProvider implements Provider {

    public volatile Object instance = DoubleCheckProvider.UNINITIALIZED;
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider provider;

    public DoubleCheckProvider(Provider provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Object result = instance;

        if (result == DoubleCheckProvider.UNINITIALIZED) {
            Object typedResult;
            synchronized (this) {
                typedResult = instance;
                // Rechecked under the lock because another thread may have filled instance while
                // this one waited.
                if (typedResult == DoubleCheckProvider.UNINITIALIZED) {
                    instance = provider.get();
                    typedResult = result = instance;

                    // Dropped after use; a null result is still cached, since only the sentinel
                    // means unset.
                    provider = null;
                }
            }
            result = typedResult;
        }

        return result;
    }
}
