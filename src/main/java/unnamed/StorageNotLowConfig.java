/*
 * Fixes DEFAULT_STATE at zero; loading the class also calls Logger.tagWithPrefix and drops its
 * result.
 */
package unnamed;

import androidx.work.Logger;

public abstract class StorageNotLowConfig {
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
        Logger.tagWithPrefix("StorageNotLowTracker");
    }

}
