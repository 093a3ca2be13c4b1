/*
 * Creates threads named with a prefix chosen by the flag plus a counter starting at 1, such as
 * "WM.task-1" and then "WM.task-2"; the counter is atomic, so each name is unique per factory.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final boolean useTaskPrefix;
    public final AtomicInteger threadCount;

    public NamedThreadFactory2(boolean z) {
        this.useTaskPrefix = z;
        this.threadCount = new AtomicInteger(0);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // A null runnable throws here, before a number is taken from the counter.
        runnable.getClass();
        return new Thread(runnable, new StringBuilder(this.useTaskPrefix ? "WM.task-" : "androidx.work-").append(this.threadCount.incrementAndGet()).toString());
    }
}
