/*
 * Creates threads through the platform default factory and names each one from a shared prefix
 * plus a counter. The priority and StrictMode policy are applied at the start of the wrapped task,
 * on the new thread itself, because both calls act on the calling thread.
 */
package unnamed;

import android.os.Process;
import android.os.StrictMode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Thread factory that names each thread with a prefix and a running number.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public static final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public final String namePrefix;

    public final AtomicLong threadCounter = new AtomicLong();

    public final int priority;
    public final StrictMode.ThreadPolicy strictModePolicy;

    public NamedThreadFactory(@NonNull String namePrefix, int priority, @Nullable StrictMode.ThreadPolicy strictModePolicy) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.strictModePolicy = strictModePolicy;
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = defaultFactory.newThread(() -> {
            Process.setThreadPriority(priority);

            if (strictModePolicy != null) {
                StrictMode.setThreadPolicy(strictModePolicy);
            }

            r.run();
        });

        // The counter starts at 0 and is atomic, so concurrent calls get distinct numbers: with
        // prefix "Sync" the first two threads are "Sync Thread #0" and "Sync Thread #1".
        thread.setName(String.format(Locale.ROOT, "%s Thread #%s", namePrefix, threadCounter.getAndIncrement()));
        return thread;
    }
}
