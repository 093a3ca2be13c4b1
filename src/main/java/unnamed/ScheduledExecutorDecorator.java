/*
 * Scheduled executor that wraps each task before handing it to the delegate. It returns a
 * ScheduledTaskFuture pairing the wrapper with the delegate's own ScheduledFuture. One-shot tasks
 * are wrapped in a TaskFuture and periodic ones in a PeriodicTask.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledExecutorDecorator extends ExecutorDecorator implements ScheduledExecutorService {
    public final ScheduledExecutorService delegate;

    public ScheduledExecutorDecorator(ScheduledExecutorService scheduledExecutorService) {
        super(scheduledExecutorService);
        this.delegate = scheduledExecutorService;
    }

    @Override
    public final ScheduledFuture schedule(Runnable runnable, long j, TimeUnit timeUnit) {
        // Executors.callable adapts the Runnable to a Callable that returns null, so both schedule
        // overloads go through the same TaskFuture path.
        TaskFuture taskFuture = new TaskFuture(Executors.callable(runnable, null));
        return new ScheduledTaskFuture(taskFuture, this.delegate.schedule(taskFuture, j, timeUnit));
    }

    @Override
    public final ScheduledFuture scheduleAtFixedRate(Runnable runnable, long j, long j2, TimeUnit timeUnit) {
        PeriodicTask periodicTask = new PeriodicTask(runnable);
        return new ScheduledTaskFuture(periodicTask, this.delegate.scheduleAtFixedRate(periodicTask, j, j2, timeUnit));
    }

    @Override
    public final ScheduledFuture scheduleWithFixedDelay(Runnable runnable, long j, long j2, TimeUnit timeUnit) {
        // Differs from scheduleAtFixedRate only in which delegate method is called; the wrapping
        // is the same.
        PeriodicTask periodicTask = new PeriodicTask(runnable);
        return new ScheduledTaskFuture(periodicTask, this.delegate.scheduleWithFixedDelay(periodicTask, j, j2, timeUnit));
    }

    @Override
    public final ScheduledFuture schedule(Callable callable, long j, TimeUnit timeUnit) {
        TaskFuture taskFuture = new TaskFuture(callable);
        return new ScheduledTaskFuture(taskFuture, this.delegate.schedule(taskFuture, j, timeUnit));
    }
}
