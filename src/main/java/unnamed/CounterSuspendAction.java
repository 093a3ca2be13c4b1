/*
 * Suspend block that reads or increments a native shared counter whose address comes from the
 * owner's counterHandle. invoke builds a fresh copy through create and runs invokeSuspend on it
 * with UnitValue.INSTANCE. The kind chosen at construction picks which native call runs.
 */
package unnamed;

import androidx.datastore.core.NativeSharedCounter;

// Kind 0 reads the shared counter, any other kind increments it and returns the new value.
public final class CounterSuspendAction extends SuspendBlock implements BinaryFunction {
    public final int kind;
    public final CounterOwner owner;

    public CounterSuspendAction(CounterOwner var1, Continuation2 var2, int kind) {
        super(2, var2);
        this.kind = kind;
        this.owner = var1;
    }


    @Override
    public final Continuation2 create(Object var1, Continuation2 var2) {
        // Copies keep only two kinds: 0 stays 0 and any other value becomes 1, e.g. kind 5 yields
        // a copy of kind 1, which still increments.
        switch (kind) {
            case 0:
                return new CounterSuspendAction(this.owner, var2, 0);
            default:
                return new CounterSuspendAction(this.owner, var2, 1);
        }
    }

    @Override
    public final Object invoke(Object var1, Object var2) {
        CoroutineScopeHolder var3 = (CoroutineScopeHolder) var1;
        Continuation2 var4 = (Continuation2) var2;
        return ((CounterSuspendAction) (create(var3, var4))).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object var1) {
        NativeSharedCounter sharedCounter = SharedCounterHandle.nativeCounter;
        // The incoming value is passed to checkResult before any native call is made.
        BackgroundExecutor.checkResult(var1);
        switch (kind) {
            case 0:
                var1 = sharedCounter.nativeGetCounterValue(((SharedCounterHandle) this.owner.counterHandle.getValue()).address);
                return (Integer) var1;
            default:
                var1 = sharedCounter.nativeIncrementAndGetCounterValue(((SharedCounterHandle) this.owner.counterHandle.getValue()).address);
                return (Integer) var1;
        }
    }
}
