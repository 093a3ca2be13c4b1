/*
 * Wraps a BackgroundCallable in a FutureTask and, once the computation ends, hands the outcome to
 * its BackgroundTask. A normal result goes to postResult, and a cancellation is posted as null,
 * while failures are only logged. Nothing is posted if the task's invoked flag already reads true.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 执行完成后将结果交给 BackgroundTask 的 FutureTask
 */
public final class BackgroundFutureTask extends FutureTask {
    public final BackgroundTask task;

    public BackgroundFutureTask(BackgroundTask paramBackgroundTask, BackgroundCallable paramCallable) {
        super(paramCallable);
        this.task = paramBackgroundTask;
    }

    @Override
    public final void done() {
        BackgroundTask localBackgroundTask = this.task;
        try {
            // get() does not block here because done() runs only after the future has completed;
            // it rethrows the callable's failure wrapped in ExecutionException or throws
            // CancellationException.
            Object localObject = get();
            boolean bool2 = localBackgroundTask.invoked.get();
            if (!bool2) {
                localBackgroundTask.postResult(localObject);
                return;
            }
        } catch (InterruptedException localInterruptedException) {
            return;
        } catch (ExecutionException localExecutionException) {
            AnimationLogger.logError("An error occurred while executing doInBackground()", localExecutionException.getCause());
            return;
        } catch (CancellationException localCancellationException) {
            boolean bool3 = localBackgroundTask.invoked.get();
            if (!bool3) {
                localBackgroundTask.postResult(null);
            }
            return;
        } catch (Throwable localThrowable) {
            AnimationLogger.logError("An error occurred while executing doInBackground()", localThrowable);
        }
    }
}
