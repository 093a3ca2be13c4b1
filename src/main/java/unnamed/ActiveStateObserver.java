/*
 * Tracks whether one observer is active and keeps its registry's shared count of active observers
 * up to date. Only setActive changes the flag. Each change moves the registry count c_2 by one. A
 * loop guarded by the registry's d flag then calls registry.f() when the count rises from zero and
 * registry.g() when it drops to zero, so changes made by nested calls inside those reactions are
 * handled by the same loop.
 */
package unnamed;

public abstract class ActiveStateObserver {
    public boolean active;
    public int version;
    public final androidx.lifecycle.b observerRegistry;
    public final ValueObserver observer;

    public abstract boolean isAttached();

    public boolean shouldHandle(ObserverOwner owner) {
        return false;
    }

    public void onActive() {
    }

    public ActiveStateObserver(androidx.lifecycle.b observerRegistry, ValueObserver observer) {
        this.observerRegistry = observerRegistry;
        this.version = -1;
        this.observer = observer;
    }

    /**
     * Example: the count is 0 and true arrives, so the count becomes 1 and the loop sees 0 to 1
     * and calls f(). On the next pass it sees 1 again and stops. A call that arrives while d is
     * already true only adjusts the count, and the outer loop picks up the new value.
     */
    public final void setActive(boolean newActive) {
        if (newActive == this.active) return;
        this.active = newActive;
        int delta = newActive ? 1 : -1;
        androidx.lifecycle.b registry = this.observerRegistry;
        int previousCount = registry.c_2;
        registry.c_2 = previousCount + delta;
        if (!registry.d) {
            registry.d = true;
            try {
                // keep going until the active count stops changing
                while (true) {
                    int newCount = registry.c_2;
                    if (previousCount != newCount) {
                        boolean anyToZero = previousCount > 0 && newCount == 0;
                        boolean zeroToAny = previousCount == 0 && newCount > 0;
                        if (zeroToAny) {
                            registry.f();
                        } else if (anyToZero) {
                            registry.g();
                        }
                        previousCount = newCount;
                        continue;
                    }
                    break;
                }
            } finally {
                registry.d = false;
            }
        }
        // Only an observer that ends the call active is passed to registry.c, and that happens
        // after the count loop has settled.
        if (this.active) registry.c(this);
    }
}
