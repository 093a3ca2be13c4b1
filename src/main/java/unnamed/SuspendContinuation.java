/*
 * Continuation that stores the value it is resumed with and calls the outer flow's collect again
 * with itself, so collect can continue from the saved label and state fields.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {
    public ValueCollector flow;
    public SourceFlow owner;
    public final SourceFlow outer;
    public Object result;
    public int label;
    public Object state1;
    public Object state2;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as resumed rather than started.
        this.label |= Integer.MIN_VALUE;
        return this.outer.collect(null, this);
    }

    public SuspendContinuation(SourceFlow outer, BaseContinuation completion) {
        super(completion);
        this.outer = outer;
    }
}
