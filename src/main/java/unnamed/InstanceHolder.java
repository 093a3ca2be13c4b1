/*
 * Lazily builds one shared ContextCache from the application context, or from the given context
 * when that is null.
 */
package unnamed;

import android.content.Context;

public final class InstanceHolder {
    public static final InstanceHolder INSTANCE = new InstanceHolder();

    public ContextCache manager = null;

    public static ContextCache getInstance(Context context) {
        // Locking INSTANCE lets only one concurrent first call create the cache; later calls
        // return it and ignore their context.
        synchronized (INSTANCE) {
            if (INSTANCE.manager == null) {
                Context appContext = context.getApplicationContext();
                if (appContext == null) {
                    appContext = context;
                }
                INSTANCE.manager = new ContextCache(appContext, 1);
            }
            return INSTANCE.manager;
        }
    }
}
