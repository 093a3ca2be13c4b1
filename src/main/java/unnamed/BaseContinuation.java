/*
 * Keeps a continuation's coroutine context and caches the wrapped form of it made by the context's
 * interceptor. intercepted() builds that wrapper on its first call, or uses this object itself
 * when the context holds no interceptor. releaseIntercepted() tears the wrapper down and
 * overwrites the cache. When no context is given, it is taken from the completion continuation
 * passed to the constructor.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class BaseContinuation extends ContinuationBase {
    private final CoroutineContext _context;
    /**
     * Null until intercepted() first runs. releaseIntercepted() later replaces it with the
     * RELEASED marker.
     */
    private transient Continuation2 intercepted;

    public BaseContinuation(Continuation2 continuation2) {
        this(continuation2, continuation2 != null ? continuation2.getContext() : null);
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext coroutineContext = this._context;
        // getClass() throws NullPointerException when no context was supplied, so a missing
        // context fails here rather than later.
        coroutineContext.getClass();
        return coroutineContext;
    }

    public final Continuation2 intercepted() {
        Continuation2 continuation2 = this.intercepted;
        if (continuation2 == null) {
            ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) getContext().get(Logger2.KEY);
            if (continuationInterceptor != null) {
                continuation2 = new InterceptedContinuation(continuationInterceptor, this);
            } else {
                continuation2 = this;
            }
            // Caching means the interceptor is consulted only once for each continuation, not on
            // every call.
            this.intercepted = continuation2;
        }
        return continuation2;
    }

    @Override
    public void releaseIntercepted() {
        Continuation2 continuation2 = this.intercepted;
        // There is nothing to tear down if interception never ran, or if no interceptor wrapped
        // this object.
        if (continuation2 != null && continuation2 != this) {
            CoroutineElement coroutineElement = getContext().get(Logger2.KEY);
            // Requires the interceptor to still be in the context, and throws NullPointerException
            // otherwise.
            coroutineElement.getClass();
            InterceptedContinuation interceptedContinuation = (InterceptedContinuation) continuation2;
            AtomicReferenceFieldUpdater updater = InterceptedContinuation.REUSABLE_CONTINUATION_UPDATER;
            // Spin until no other thread holds the reusable continuation slot
            while (updater.get(interceptedContinuation) == ContinuationSymbols.REUSABLE_CLAIMED) {
            }
            Object current = updater.get(interceptedContinuation);
            CancellableContinuation cancellableContinuation;
            if (current instanceof CancellableContinuation) {
                cancellableContinuation = (CancellableContinuation) current;
            } else {
                cancellableContinuation = null;
            }
            // Only a cancellable continuation found in the reusable slot is cancelled. Any other
            // value there is left untouched.
            if (cancellableContinuation != null) {
                cancellableContinuation.cancel();
            }
        }
        // Overwritten in every case, including when nothing was ever intercepted.
        this.intercepted = ContinuationSentinel.RELEASED;
    }

    public BaseContinuation(Continuation2 continuation2, CoroutineContext coroutineContext) {
        super(continuation2);
        this._context = coroutineContext;
    }
}
