/*
 * Continuation that forwards every result to a wrapped continuation but reports its own coroutine
 * context instead of the delegate's. As a stack frame, it points to the delegate when the delegate
 * is itself a frame.
 */
package unnamed;

public final class DelegatingContinuation implements Continuation2, StackFrame {
    public final CoroutineContext context;
    public final Continuation2 delegate;

    public DelegatingContinuation(Continuation2 continuation2, CoroutineContext coroutineContext) {
        this.delegate = continuation2;
        this.context = coroutineContext;
    }

    @Override // unnamed.StackFrame
    public final StackFrame getCallerFrame() {
        Continuation2 continuation2 = this.delegate;
        if (continuation2 instanceof StackFrame) {
            return (StackFrame) continuation2;
        }
        // A delegate that is not a frame ends the frame chain here.
        return null;
    }

    @Override // unnamed.Continuation2
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override // unnamed.Continuation2
    public final void resumeWith(Object obj) {
        this.delegate.resumeWith(obj);
    }
}
