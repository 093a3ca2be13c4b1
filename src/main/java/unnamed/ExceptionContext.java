/*
 * Execution context that carries a Throwable next to a delegate context and forwards every fold,
 * lookup, key removal and combination to that delegate unchanged.
 */
package unnamed;

public final class ExceptionContext implements ExecutionContext {
    public final ExecutionContext delegate;
    public final Throwable error;

    public ExceptionContext(ExecutionContext delegate, Throwable error) {
        this.delegate = delegate;
        this.error = error;
    }

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        return this.delegate.fold(initial, operation);
    }

    @Override
    public final CoroutineElement get(CoroutineKey key) {
        return this.delegate.get(key);
    }

    @Override
    public final ExecutionContext minusKey(CoroutineKey key) {
        return this.delegate.minusKey(key);
    }

    @Override
    public final ExecutionContext plus(ExecutionContext context) {
        // Returns the delegate's result as it is, so the combined context, like the one from
        // minusKey, no longer wraps the error.
        return this.delegate.plus(context);
    }
}
