/*
 * Abstract BroadcastReceiver base that only adds a zero DEFAULT_STATE constant.
 */
package unnamed;

import android.content.BroadcastReceiver;

public abstract class BaseReceiver extends BroadcastReceiver {
    public static final int DEFAULT_STATE = 0;
}
