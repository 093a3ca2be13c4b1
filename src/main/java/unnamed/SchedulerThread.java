/*
 * A named thread that drains a shared task queue for SchedulerHost. It first takes a permit from
 * the host's threadLimiter, then runs queued tasks. When the queue is empty it sleeps up to 30
 * seconds on its lock, which wakeUp cuts short. If the queue is still empty after a wait, or if
 * the loop ends for any reason, shutdown returns the permit and clears the host's reference to
 * this thread.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;

public final class SchedulerThread extends Thread {
    public final SchedulerHost scheduler;
    public final BlockingQueue taskQueue;
    /**
     * Set inside shutdown under threadLock, so the permit is released once even though run can
     * reach shutdown twice.
     */
    public boolean terminated;
    public final Object lock;

    public SchedulerThread(SchedulerHost schedulerHost, String str, BlockingQueue blockingQueue) {
        super();
        this.terminated = false;
        this.scheduler = schedulerHost;
        FontRequestCallback.checkNotNull(blockingQueue);
        this.lock = new Object();
        this.taskQueue = blockingQueue;
        setName(str);
    }

    public final void wakeUp() {
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }

    public final void shutdown() {
        SchedulerHost schedulerHost = this.scheduler;
        synchronized (schedulerHost.threadLock) {
            if (!this.terminated) {
                schedulerHost.threadLimiter.release();
                schedulerHost.threadLock.notifyAll();
                if (this == schedulerHost.workerThread) {
                    schedulerHost.workerThread = null;
                } else if (this == schedulerHost.networkThread) {
                    schedulerHost.networkThread = null;
                } else {
                    AppLogger appLogger = ((ControllerImpl) schedulerHost.host).logger;
                    ControllerImpl.checkLogger(appLogger);
                    appLogger.errorLog.log("Current scheduler thread is neither worker nor network");
                }
                this.terminated = true;
            }
        }
    }

    @Override
    public final void run() {
        boolean acquired = false;
        // Interrupts do not stop the thread here; it logs a warning and tries again until it holds
        // a permit.
        while (!acquired) {
            try {
                this.scheduler.threadLimiter.acquire();
                acquired = true;
            } catch (InterruptedException e) {
                AppLogger appLogger = ((ControllerImpl) this.scheduler.host).logger;
                ControllerImpl.checkLogger(appLogger);
                appLogger.warnLog.logValue(e, String.valueOf(getName()).concat(" was interrupted"));
            }
        }
        try {
            // The starting priority is remembered so that tasks with keepPriority run at it. Other
            // tasks run at 10, the background level.
            int threadPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());
            while (true) {
                SchedulerTask schedulerTask = (SchedulerTask) this.taskQueue.poll();
                if (schedulerTask != null) {
                    android.os.Process.setThreadPriority(schedulerTask.keepPriority ? threadPriority : 10);
                    schedulerTask.run();
                } else {
                    synchronized (this.lock) {
                        // Rechecked under the lock so that a task queued between poll and wait is
                        // not missed. A producer's wakeUp cannot notify until wait has released
                        // this lock.
                        if (this.taskQueue.peek() == null) {
                            this.scheduler.getClass();
                            try {
                                this.lock.wait(30000L);
                            } catch (InterruptedException e2) {
                                AppLogger appLogger2 = ((ControllerImpl) this.scheduler.host).logger;
                                ControllerImpl.checkLogger(appLogger2);
                                appLogger2.warnLog.logValue(e2, String.valueOf(getName()).concat(" was interrupted"));
                            }
                        }
                    }
                    // After the wait, the exit is decided under threadLock. shutdown takes the
                    // same lock, so it clears the host's thread reference in that same critical
                    // section.
                    synchronized (this.scheduler.threadLock) {
                        if (this.taskQueue.peek() == null) {
                            shutdown();
                            return;
                        }
                    }
                }
            }
        } finally {
            shutdown();
        }
    }
}
