/*
 * A coroutine context holding no elements, shared through one static instance. Folding returns the
 * initial value, lookups find nothing, removing a key leaves it unchanged, and adding another
 * context yields that context itself.
 */
package unnamed;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE;

    @Override
    public final Object fold(final Object o, final BinaryFunction binaryFunction) {
        return o;
    }

    @Override
    public final CoroutineElement get(final CoroutineKey key) {
        // getClass() forces a NullPointerException on a null key, although the key is not
        // otherwise used.
        key.getClass();
        return null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final CoroutineContext minusKey(final CoroutineKey key) {
        key.getClass();
        return this;
    }

    @Override
    public final CoroutineContext plus(final CoroutineContext coroutineContext) {
        coroutineContext.getClass();
        return coroutineContext;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    static {
        INSTANCE = new EmptyCoroutineContext();
    }
}
