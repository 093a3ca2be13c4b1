/*
 * Turns every broadcast it receives into a constraints-changed command for the system alarm
 * service. The incoming intent's action and extras are not passed on.
 */
package unnamed;

import androidx.work.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.background.systemalarm.SystemAlarmService;

import java.util.Objects;

public abstract class ConstraintProxyReceiver extends BroadcastReceiver {
    public static final int PROXY_ID;

    static {
        PROXY_ID = 0;
        Logger.tagWithPrefix("ConstraintProxy");
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Logger logger = Logger.get();
        Objects.toString(intent);
        logger.getClass();
        // A new explicit intent targets the service, and only its action string tells the service
        // what to do.
        Intent intent2 = new Intent(context, SystemAlarmService.class);
        intent2.setAction("ACTION_CONSTRAINTS_CHANGED");
        context.startService(intent2);
    }
}
