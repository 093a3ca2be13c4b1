/*
 * Reports, for one device condition chosen by mode, whether a WorkSpec requires it and whether the
 * tracker's current value blocks it. hasConstraint reads the matching flag or network type from
 * workSpec.constraints. isConstrained interprets the tracked value, a Boolean for modes 0, 1 and
 * the default, or a NetworkState for modes 2 and 3. getSchedulerLimit returns the number fixed by
 * the constructor. Mode 0 checks battery not low, 1 storage not low, 2 and 3 network type, and any
 * other mode charging.
 */
package unnamed;

import android.os.Build;

public final class ConstraintMatcher extends BaseConstraintController {

    public final int mode;

    public final int schedulerLimit;

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        boolean z;
        switch (this.mode) {
            case 0:
                boolean batteryNotLow = workSpec.constraints.requiresBatteryNotLow;
                z = batteryNotLow;
                break;

            case 1:
                boolean storageNotLow = workSpec.constraints.requiresStorageNotLow;
                z = storageNotLow;
                break;

            case 2:
                int networkType = workSpec.constraints.requiredNetworkType;
                boolean connectedRequired = networkType == 2;
                z = connectedRequired;
                break;

            case 3:
                int requiredNetworkType = workSpec.constraints.requiredNetworkType;
                // Type 3 always matches, but type 6 matches only from API 30; on older versions a
                // type-6 requirement returns false.
                z = requiredNetworkType == 3 || requiredNetworkType == 6 && Build.VERSION.SDK_INT >= 30;

                break;

            default:
                boolean charging = workSpec.constraints.requiresCharging;
                z = charging;
        }

        return z;
    }

    @Override
    public final int getSchedulerLimit() {
        int z;
        // Every branch returns the same field, so the result depends only on which constructor set
        // it.
        switch (mode) {

            case 0:
                z = this.schedulerLimit;
                break;
            case 1:
                z = this.schedulerLimit;
                break;
            case 2:
                z = this.schedulerLimit;
                break;
            case 3:
                z = this.schedulerLimit;
                break;
            default:
                z = this.schedulerLimit;
        }
        return z;
    }

    @Override
    public final boolean isConstrained(Object value) {
        boolean z;
        switch (this.mode) {
            case 0:
                // A Boolean-backed condition blocks when it is false; for example, storage-not-low
                // false gives true.
                boolean negated = !(Boolean) value;
                z = negated;
                break;
            case 1:
                boolean negatedValue = !(Boolean) value;
                z = negatedValue;
                break;
            case 2:
                NetworkState targetState = (NetworkState) value;
                // From API 26 a network must be both connected and validated to pass; before that,
                // only isConnected is checked.
                if (Build.VERSION.SDK_INT >= 26) {
                    z = !targetState.isConnected || !targetState.isValidated;
                } else {
                    z = !targetState.isConnected;
                }
                break;
            case 3:
                NetworkState targetStated = (NetworkState) value;
                // Blocked when there is no connection or the connection is metered.
                z = !targetStated.isConnected || targetStated.isMetered;
                break;

            default:
                boolean negatedState = !(Boolean) value;
                z = negatedState;
        }
        return z;
    }

    public ConstraintMatcher(DeviceStateTracker tracker) {
        super(tracker);
        // This constructor always fixes mode 1 with limit 5.
        this.mode = 1;

        this.schedulerLimit = 5;
    }

    public ConstraintMatcher(ObservableStore tracker, int mode) {
        super(tracker);
        this.mode = mode;
        // Mode 0 gives limit 6, 2 and 3 give 7, and 4 gives 9. Mode 1 or any other value gives 6,
        // which differs from the 5 that the other constructor uses for mode 1.
        switch (mode) {
            case 0:
                this.schedulerLimit = 6;
                break;
            case 2:
                this.schedulerLimit = 7;
                break;
            case 3:
                this.schedulerLimit = 7;
                break;
            case 4:
                this.schedulerLimit = 9;
                break;
            default:
                this.schedulerLimit = 6;
        }
    }
}
