/*
 * Continuation for a suspended DelegatingFlow collect: on resume it stores the value, sets the
 * sign bit of stateBits and re-enters collect with itself.
 */
package unnamed;

public final class DelegateContinuation extends SuspendContinuation {
    public ValueCollector collector;
    public Object result;
    public int stateBits;
    public final DelegatingFlow host;

    public DelegateContinuation(DelegatingFlow source, SuspendContinuation completion) {
        super(completion);
        this.host = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return this.host.collect(null, this);
    }
}
