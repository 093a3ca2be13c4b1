/*
 * Constraint controller for work items whose constraints carry a network request. hasConstraint
 * tests for that request, track builds a flow around a coroutine block given the constraints and
 * this tracker, and isConstrained only logs misuse.
 */
package unnamed;

import android.net.ConnectivityManager;

public final class NetworkRequestTracker implements ConstraintController {
    public final ConnectivityManager connectivityManager;

    public NetworkRequestTracker(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final FlowBuilder track(NetworkConstraints networkConstraints) {
        // This tracker is passed into the coroutine block, and the flow is given a capacity
        // argument of -2 and the SUSPEND overflow policy.
        return new FlowBuilder(new CoroutineBlock(networkConstraints, this, null, 7), EmptyContext.INSTANCE, -2, OverflowPolicy.SUSPEND);
    }

    @Override
    public final boolean hasConstraint(WorkItem workItem) {
        return workItem.constraints.networkRequest() != null;
    }

    @Override
    public final boolean isConstrained(WorkItem workItem) {
        // Items without a network request simply return false. Items with one log the error first,
        // then also return false.
        if (!hasConstraint(workItem)) {
            return false;
        }
        Logger.error("isCurrentlyConstrained() must never be called onNetworkRequestConstraintController. isCurrentlyConstrained() is called only on older platforms where NetworkRequest isn't supported");
        return false;
    }
}
