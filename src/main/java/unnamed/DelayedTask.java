/*
 * A Runnable with two jobs, picked by kind, both reaching the controller through target.host. Kind
 * 0 stores timeMillis as the session timeout and logs it. Any other kind resets analytics state:
 * it clears the engagement timer, identifiers, counters and cached values, restarts the
 * measurement service's data and records timeMillis as the reset time.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class DelayedTask implements Runnable {
    public final int kind;
    public final TaskTarget target;
    public final long timeMillis;

    /**
     * A null taskTarget throws NullPointerException at construction rather than when the task
     * runs.
     */
    public DelayedTask(TaskTarget taskTarget, long delay, int kind) {
        this.kind=kind;
        if (kind ==0) {
            this.timeMillis = delay;
            Objects.requireNonNull(taskTarget);
            this.target = taskTarget;
        } else {

            this.timeMillis = delay;
            Objects.requireNonNull(taskTarget);
            this.target = taskTarget;
        }

    }

    @Override
    public final void run() {
        if (kind == 0) {  // stores the session timeout
            long timeMillis = this.timeMillis;
            TaskTarget taskTarget = this.target;
            ControllerImpl controller = (ControllerImpl) taskTarget.host;
            AppPreferences prefs = controller.prefs;
            ControllerImpl.checkPrefs(prefs);
            prefs.sessionTimeout.set(timeMillis);
            AppLogger logger = controller.logger;
            ControllerImpl.checkLogger(logger);
            Long boxedTime = Long.valueOf(timeMillis);
            logger.infoLog.logValue(boxedTime, "Session timeout duration set");
            return;
        }


        long timeMillis2 = timeMillis;
        TaskTarget taskTarget2 = target;
        taskTarget2.checkOnWorker();
        taskTarget2.checkInitialized();
        ControllerImpl controller2 = (ControllerImpl) taskTarget2.host;
        AppLogger logger2 = controller2.logger;
        ControllerImpl.checkLogger(logger2);
        logger2.infoLog.log("Resetting analytics data (FE)");
        SessionTracker tracker = controller2.sessionTracker;
        ControllerImpl.checkTracker(tracker);
        tracker.checkOnWorker();
        EngagementTimer timer = tracker.timer;
        // The pending engagement task is cancelled and both timer marks get the same
        // elapsedRealtime value, so the measured interval starts again at zero from this moment.
        timer.pendingTask.cancel();
        ((ControllerImpl) timer.tracker.host).clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        timer.lastTime = elapsedRealtime;
        timer.startTime = elapsedRealtime;
        controller2.getIdManager().reset();
        // Read before any prefs change and used twice: as the flag stored below and as
        // target.resetFlag at the end.
        boolean disabled = !controller2.isEnabled();
        AppPreferences prefs2 = controller2.prefs;
        ControllerImpl.checkPrefs(prefs2);
        prefs2.resetTime.set(timeMillis2);
        ControllerImpl prefsHost = (ControllerImpl) prefs2.host;
        AppPreferences hostPrefs = prefsHost.prefs;
        ControllerImpl.checkPrefs(hostPrefs);
        // The instance ID is cleared only when the host's stored value is non-empty.
        if (!TextUtils.isEmpty(hostPrefs.instanceId.get())) {
            prefs2.instanceId.set(null);
        }
        prefs2.lastCount.set(0L);
        prefs2.lastTime.set(0L);
        if (!prefsHost.config.isManaged()) {
            prefs2.storeFlag(disabled);
        }
        prefs2.cachedValue.set(null);
        prefs2.elapsedTime.set(0L);
        prefs2.storedState.store(null);
        MeasurementService service = controller2.getService();
        service.checkOnWorker();
        service.checkInitialized();
        // The request is built before the pending queue and local store are cleared, and is then
        // enqueued as a ServiceTask with kind 0.
        ServiceRequest request = service.buildRequest(false);
        service.clearPending();
        ((ControllerImpl) service.host).getLocalStore().resetData();
        service.enqueue(new ServiceTask(service, request, 0));
        ControllerImpl.checkTracker(tracker);
        tracker.monitor.reset();
        taskTarget2.resetFlag = disabled;
        MeasurementService service2 = controller2.getService();
        // A fresh AtomicReference is handed to fetchData; whatever it may receive is not read
        // here.
        AtomicReference atomicReference = new AtomicReference();
        service2.fetchData(atomicReference);
        return;
    }
}
