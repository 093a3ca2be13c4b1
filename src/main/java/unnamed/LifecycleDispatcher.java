/*
 * Forwards start, stop and destroy events to each registered LifecycleTarget. Listeners are kept
 * in a set backed by a WeakHashMap, so a target that is no longer strongly reachable drops out
 * without an explicit removal.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleDispatcher implements LifecycleListener {
    /**
     * The set has no defined order, so listeners are called in an unspecified order, and a target
     * added twice is kept once.
     */
    public final Set listeners = Collections.newSetFromMap(new WeakHashMap());

    @Override
    public final void onStart() {
        Iterator it = SnapshotUtils.toList(this.listeners).iterator();
        while (it.hasNext()) {
            ((LifecycleTarget) it.next()).onStart();
        }
    }

    @Override
    public final void onStop() {
        Iterator it = SnapshotUtils.toList(this.listeners).iterator();
        while (it.hasNext()) {
            ((LifecycleTarget) it.next()).onStop();
        }
    }

    @Override
    public final void onDestroy() {
        Iterator it = SnapshotUtils.toList(this.listeners).iterator();
        while (it.hasNext()) {
            ((LifecycleTarget) it.next()).onDestroy();
        }
    }
}
