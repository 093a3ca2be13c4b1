package unnamed;

/**
 * Each thread gets its own instance, created the first time it asks. This code never removes one,
 * so an instance lasts as long as its thread's ThreadLocal entry.
 */
public abstract class PerThreadStore {

    // Stores one instance per thread.
    public static final ThreadLocal threadLocal = new ThreadLocal<>();

    public static ThreadState forCurrentThread() {
        ThreadLocal threadLocal = PerThreadStore.threadLocal;

        // Try to get existing instance for this thread
        ThreadState instance = (ThreadState) threadLocal.get();

        // If not found, create a new one and associate it with the current thread
        if (instance == null) {
            // The instance records the thread that created it, which is always the thread it is
            // stored for.
            instance = new ThreadHolder(Thread.currentThread());
            threadLocal.set(instance);
        }

        // Return the thread-local instance
        return instance;
    }
}
