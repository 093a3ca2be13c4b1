/*
 * Process-wide set with weakly held members, which drop out once unreachable.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class LiveSessionRegistry
{
    public static final Set liveInstances = Collections.newSetFromMap(new WeakHashMap());
}
