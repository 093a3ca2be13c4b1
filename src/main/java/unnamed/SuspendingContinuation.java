/*
 * Holds the suspended state of FlowSource.collect between resumptions. invokeSuspend saves the
 * result, sets the sign bit of label, and calls collect again with this object.
 */
package unnamed;

public final class SuspendingContinuation extends BaseContinuation {
    public final FlowSource owner;
    public int label;
    public FlowSink collector;
    public FlowSource flow;
    public Object result;
    public boolean started;

    public SuspendingContinuation(FlowSource flow, BaseContinuation continuation) {
        super(continuation);
        this.owner = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.collect(null, this);
    }
}
