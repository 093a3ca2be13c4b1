/*
 * Holds a suspended call's state for SuspendOwner: invokeSuspend stores the resumed value, sets
 * the sign bit of state, and calls owner.resumeWith again with this continuation, so the call can
 * read result and state from it.
 */
package unnamed;

public final class SuspendResumeContinuation extends BaseContinuation {

    public final SuspendOwner owner;

    public Object result;
    public int state;

    public SuspendResumeContinuation(SuspendOwner suspendOwner, BaseContinuation para) {
        super(para);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.resumeWith(null, this);
    }
}
