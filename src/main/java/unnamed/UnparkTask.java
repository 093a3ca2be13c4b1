/*
 * On a result, calls LockSupport.unpark on the stored waiter thread, skipping it when g01.a
 * matches it against the current thread; the constructor passes the context and true to BaseTask
 * and keeps the optional completion.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class UnparkTask extends BaseTask {
    public final Thread waiter;
    public final Completion completion;

    public UnparkTask(bx context, Thread thread, Completion jobOrNull) {
        super(context, true);
        waiter = thread;
        completion = jobOrNull;
    }

    @Override
    public final void onResult(Object obj) {
        Thread currentThread = Thread.currentThread();
        // Wake the waiting thread unless it is the one completing
        if (!g01.a(currentThread, waiter)) {
            LockSupport.unpark(waiter);
        }
    }
}
