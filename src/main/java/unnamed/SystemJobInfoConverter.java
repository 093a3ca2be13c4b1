/*
 * Holds a Clock2, an enabled flag and a ComponentName for SystemJobService built from the
 * application context. Its static block passes the class name to Logger2.info once, when the class
 * is initialised.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public final class SystemJobInfoConverter {

    public final boolean enabled;
    public final Clock2 clock;
    public final ComponentName componentName;

    public SystemJobInfoConverter(final Context context, final Clock2 clock, final boolean enabled) {
        this.clock = clock;
        this.componentName = new ComponentName(context.getApplicationContext(), SystemJobService.class);
        this.enabled = enabled;
    }

    static {
        Logger2.info("SystemJobInfoConverter");
    }
}
