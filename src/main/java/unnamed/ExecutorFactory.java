/*
 * Builds each BackendConfig around a new SynchronizedObjectPool sized by num, sharing one static
 * BoundedExecutor across all configs.
 */
package unnamed;

public abstract class ExecutorFactory {
    public static final BoundedExecutor DEFAULT_EXECUTOR = new BoundedExecutor(9);

    public static BackendConfig create(int num, ResultCallback resultCallback) {
        return new BackendConfig(new SynchronizedObjectPool(num), resultCallback, DEFAULT_EXECUTOR, 16, false);
    }
}
