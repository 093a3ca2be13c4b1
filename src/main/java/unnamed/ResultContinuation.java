/*
 * Continuation for ChannelSource.receiveResult: on resume it records the value, sets the sign bit
 * of stateBits and re-enters receiveResult, wrapping any non-suspended result in a ReceiveResult.
 */
package unnamed;

public final class ResultContinuation extends SuspendContinuation {
    public Object result;
    public int stateBits;
    public final ChannelSource host;

    public ResultContinuation(ChannelSource source, SuspendContinuation completion) {
        super(completion);
        this.host = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        obj = ChannelSource.receiveResult(this.host, this);
        return obj == CoroutineState.COROUTINE_SUSPENDED ? obj : new ReceiveResult(obj);
    }
}
