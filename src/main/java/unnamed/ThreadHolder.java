/*
 * ThreadCarrier whose getThread returns the Thread given at construction.
 */
package unnamed;

public final class ThreadHolder extends ThreadCarrier {
    public final Thread thread;
    public ThreadHolder(Thread thread) {
        this.thread = thread;
    }

    @Override
    public Thread getThread() {
        return thread;
    }
}
