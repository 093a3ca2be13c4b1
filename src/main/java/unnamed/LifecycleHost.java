/*
 * Implemented by objects that expose a LifecycleTracker through getLifecycle.
 */
package unnamed;

public interface LifecycleHost {
    LifecycleTracker getLifecycle();
}
