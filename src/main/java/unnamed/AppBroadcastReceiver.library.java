/*
 * Passes broadcasts on to the target object according to kind, casting target to the type that
 * kind needs, so a mismatched pair throws ClassCastException on the first broadcast. Kinds 0 and
 * 10 forward a bare notice and 6 dismisses a dialog when the screen turns off. Kind 12 queues work
 * on a shared executor, and 14 reads an update intent and notifies the entries registered in the
 * registry. Every other kind is treated as a ControllerImpl receiver, which logs and posts tasks
 * to its scheduler.
 */
package unnamed;

/*
 * Library-internal kinds of AppBroadcastReceiver moved out of the build: kind 14 is Play Core
 * app-update's listener-registry receiver, the default branch (kind 15, ControllerImpl) is Firebase
 * measurement's app receiver, kinds 0, 6, 10 and 12 are receivers of library controllers; nothing
 * in the app constructs them.
 */

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.measurement.zzqp;
import com.google.android.play.core.install.zza;
import com.renlera.activity.HomeActivity;

import java.util.HashSet;

public final class AppBroadcastReceiver extends BroadcastReceiver {
    /**
     * kind picks the branch of onReceive, and target is the object that branch casts and calls.
     */
    public final int kind;
    public final Object target;

    /**
     * Controller receivers always use kind 15, which no case matches, so they land in the default
     * branch.
     */
    public AppBroadcastReceiver(ControllerImpl controller) {
        this.kind = 15;
        this.target = controller;
    }

    /**
     * Any id without its own case also reaches the ControllerImpl branch, so target must then be a
     * ControllerImpl.
     */
    public AppBroadcastReceiver(Object target, final int id) {
        this.kind = id;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, final Intent intent) {
        switch (this.kind) {
            case 0:
                ((PollingController) this.target).onBroadcastReceived();
                return;
            case 6:
                // Only SCREEN_OFF dismisses the dialog; every other action is ignored.
                if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    ((DismissibleDialog) this.target).dismiss();
                }
                return;
            case 10:
                ((BroadcastCallback) this.target).onBroadcastReceived();
                return;
            case 12: {
                ExecutorHolder holder = (ExecutorHolder) this.target;
                // The work is handed to the shared executor, so onReceive returns without waiting
                // for the task.
                ExecutorHolder.sharedExecutor.execute(new ExecutorTask(holder, 2));
                return;
            }
            case 14: {
                ListenerRegistry registry = (ListenerRegistry) this.target;
                // Updates addressed to other packages are logged and dropped before any parsing.
                if (!context.getPackageName().equals(intent.getStringExtra("package.name"))) {
                    registry.logger.log("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s", intent.getStringExtra("package.name"));
                    return;
                }
                registry.logger.log("List of extras in received intent:");
                // This loop needs the intent to carry extras, because getExtras() is read without
                // a null check.
                for (String str : intent.getExtras().keySet()) {
                    registry.logger.log("Key: %s; value: %s", str, intent.getExtras().get(str));
                }
                RoomStatement roomStatement = registry.logger;
                roomStatement.log("List of extras in received intent needed by fromUpdateIntent:");
                // Only these two values are logged before the object is built, each shown as 0
                // when its extra is missing.
                roomStatement.log("Key: %s; value: %s", "install.status", Integer.valueOf(intent.getIntExtra("install.status", 0)));
                roomStatement.log("Key: %s; value: %s", "error.code", Integer.valueOf(intent.getIntExtra("error.code", 0)));
                // Any missing numeric extra becomes 0, and a missing package name becomes null.
                zza fromUpdateIntent = new zza(
                        intent.getIntExtra("install.status", 0),
                        intent.getLongExtra("bytes.downloaded", 0L),
                        intent.getLongExtra("total.bytes.to.download", 0L),
                        intent.getIntExtra("error.code", 0),
                        intent.getStringExtra("package.name"));
                registry.logger.log("ListenerRegistryBroadcastReceiver.onReceive: %s", fromUpdateIntent);
                synchronized (registry) {
                    // The listeners are copied while holding the registry lock, so changes to the
                    // set during dispatch cannot break the loop.
                    for (ListenerEntry entry : new HashSet<ListenerEntry>(registry.listeners)) {
                        // Entries are notified one after another on the receiving thread while the
                        // registry lock is held, so a listener change from another thread waits
                        // until the loop ends.
                        HomeActivity activity = entry.activity;
                        // Status 11 shows the install snackbar. Status 4 registers the install
                        // listener again, but only when an update manager exists. All other
                        // statuses are ignored.
                        if (fromUpdateIntent.a == 11) {
                            activity.showInstallSnackbar();

                        }else {
                            if (fromUpdateIntent.a == 4 && activity.appUpdateManager != null) {
                                activity.appUpdateManager.register(activity.installStateListener);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                ControllerImpl controller = (ControllerImpl) this.target;
                // A null intent or a null action is logged at info level and then ignored.
                if (intent == null) {
                    AppLogger logger = controller.logger;
                    // requireInitialized runs before every use of the logger or scheduler in this
                    // branch.
                    ControllerImpl.requireInitialized(logger);
                    logger.infoLogger.log("App receiver called with null intent");
                } else {
                    String action = intent.getAction();
                    if (action == null) {
                        AppLogger logger2 = controller.logger;
                        ControllerImpl.requireInitialized(logger2);
                        logger2.infoLogger.log("App receiver called with null action");
                    } else {
                        // The hash is checked first and equals() confirms the match, because
                        // different strings can share a hash. c stays 65535 for any other action.
                        char c = 65535;
                        int hashCode = action.hashCode();
                        if (hashCode != -1928239649) {
                            if (hashCode == 1279883384 && action.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                                c = 1;
                            }
                        } else if (action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                            c = 0;
                        }
                        // zzqp.zza() runs before the flag check, so it is called even when the
                        // trigger notice is then dropped.
                        if (c == 0) {
                            zzqp.zza();
                            // Trigger notices are dropped, without logging, while the flag is off.
                            if (!controller.config.isEnabled(null, MeasurementFlags.triggersEnabled)) {
                                return;
                            }
                            AppLogger logger4 = controller.logger;
                            ControllerImpl.requireInitialized(logger4);
                            logger4.verboseLogger.log("App receiver notified triggers are available");
                            SchedulerHost schedulerHost = controller.scheduler;
                            ControllerImpl.requireInitialized(schedulerHost);
                            // The work is posted to the scheduler instead of run here, so
                            // onReceive returns at once.
                            schedulerHost.post(new TriggersAvailableTask(controller, 0));
                        } else if (c != 1) {
                            AppLogger logger5 = controller.logger;
                            ControllerImpl.requireInitialized(logger5);
                            logger5.infoLogger.log("App receiver called with unknown action");
                        } else {
                            AppLogger logger6 = controller.logger;
                            ControllerImpl.requireInitialized(logger6);
                            logger6.verboseLogger.log("[sgtm] App Receiver notified batches are available");
                            SchedulerHost schedulerHost2 = controller.scheduler;
                            ControllerImpl.requireInitialized(schedulerHost2);
                            // The batches task is built with this receiver, not with the
                            // controller, as kind 29 of DelayedRunnable.
                            schedulerHost2.post(new DelayedRunnable(this, 29));
                        }
                    }
                }
                return;
            }
        }
    }

    // Kind 1: WorkManager's broadcast-receiver constraint tracker (BroadcastReceiverBase) hands
    // its broadcasts on; only that library class constructs it.
    void kind1(Intent intent) {
        // The switch is on the constant 1, so the cast and call below always run, whatever
        // this.kind holds.
        switch (1) {
            case 1:
                ((BroadcastReceiverBase) this.target).onReceive(intent);
                return;
        }
    }
}
