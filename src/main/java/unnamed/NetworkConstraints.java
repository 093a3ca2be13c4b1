/*
 * Immutable value holding four requirement flags, a required network type, an optional network
 * request, and content-URI triggers with an update delay and a max delay. NONE holds the defaults
 * from the no-argument constructor, and the copy constructor duplicates another instance field by
 * field. equals, hashCode and toString all read these fields, so instances with equal values
 * compare equal and hash alike, although toString leaves out the network request.
 */
package unnamed;

import android.net.NetworkRequest;
import android.os.Build;

import java.util.Set;

public final class NetworkConstraints {
    /**
     * A shared default instance, built by the no-argument constructor.
     */
    public static final NetworkConstraints NONE = new NetworkConstraints();
    public final boolean requiresCharging;
    public final boolean requiresDeviceIdle;
    public final NetworkRequestHolder networkRequest;
    public final int requiredNetworkType;
    public final boolean requiresBatteryNotLow;
    public final boolean requiresStorageNotLow;
    /**
     * Both delays are -1 in the no-argument defaults.
     */
    public final long contentTriggerUpdateDelayMillis;
    public final long contentTriggerMaxDelayMillis;
    /**
     * The copy constructor shares this set with its source instead of copying it.
     */
    public final Set contentUriTriggers;

    public NetworkConstraints(NetworkConstraints networkConstraints) {
        // Throws NullPointerException for a null source before any field is read.
        networkConstraints.getClass();
        this.requiresCharging = networkConstraints.requiresCharging;
        this.requiresDeviceIdle = networkConstraints.requiresDeviceIdle;
        this.networkRequest = networkConstraints.networkRequest;
        this.requiredNetworkType = networkConstraints.requiredNetworkType;
        this.requiresBatteryNotLow = networkConstraints.requiresBatteryNotLow;
        this.requiresStorageNotLow = networkConstraints.requiresStorageNotLow;
        this.contentUriTriggers = networkConstraints.contentUriTriggers;
        this.contentTriggerUpdateDelayMillis = networkConstraints.contentTriggerUpdateDelayMillis;
        this.contentTriggerMaxDelayMillis = networkConstraints.contentTriggerMaxDelayMillis;
    }

    public final NetworkRequest getNetworkRequest() {
        // The holder's value must be a NetworkRequest or null, or this cast throws
        // ClassCastException.
        return (NetworkRequest) this.networkRequest.request;
    }

    public final boolean hasContentUriTriggers() {
        // Below API 24 this returns true whatever the set holds. From API 24 on, it returns true
        // only when at least one trigger is present.
        return Build.VERSION.SDK_INT < 24 || !this.contentUriTriggers.isEmpty();
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is compared exactly rather than with instanceof, so only another
        // NetworkConstraints can match.
        if (obj != null && NetworkConstraints.class.equals(obj.getClass())) {
            NetworkConstraints networkConstraints = (NetworkConstraints) obj;
            // The cheap primitive comparisons run first, and the network requests and trigger set
            // are compared only after all of them pass.
            if (this.requiresCharging == networkConstraints.requiresCharging && this.requiresDeviceIdle == networkConstraints.requiresDeviceIdle && this.requiresBatteryNotLow == networkConstraints.requiresBatteryNotLow && this.requiresStorageNotLow == networkConstraints.requiresStorageNotLow && this.contentTriggerUpdateDelayMillis == networkConstraints.contentTriggerUpdateDelayMillis && this.contentTriggerMaxDelayMillis == networkConstraints.contentTriggerMaxDelayMillis && DrawableUtils.areEqual(getNetworkRequest(), networkConstraints.getNetworkRequest()) && this.requiredNetworkType == networkConstraints.requiredNetworkType) {
                return DrawableUtils.areEqual(this.contentUriTriggers, networkConstraints.contentUriTriggers);
            }
            return false;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A standard multiply-by-31 chain: each field is added and the running total is multiplied
        // by 31, with each boolean counting as 1 or 0.
        int hashOfType = DimensionBehaviorMapper.hashOfType(this.requiredNetworkType) * 31;
        int chargingHash = (hashOfType + (this.requiresCharging ? 1 : 0)) * 31;
        int idleHash = (chargingHash + (this.requiresDeviceIdle ? 1 : 0)) * 31;
        int batteryHash = (idleHash + (this.requiresBatteryNotLow ? 1 : 0)) * 31;
        int storageHash = (batteryHash + (this.requiresStorageNotLow ? 1 : 0)) * 31;
        long updateDelay = this.contentTriggerUpdateDelayMillis;
        long maxDelay = this.contentTriggerMaxDelayMillis;
        // Each long is folded to an int with value ^ (value >>> 32). Example: the default -1 gives
        // 0xFFFFFFFF00000000, which becomes 0 once cast to int.
        int hashCode = this.contentUriTriggers.hashCode() + ((((storageHash + ((int) (updateDelay ^ (updateDelay >>> 32)))) * 31) + ((int) (maxDelay ^ (maxDelay >>> 32)))) * 31);
        NetworkRequest networkRequest = getNetworkRequest();
        // A missing network request adds 0 to the hash.
        return (hashCode * 31) + (networkRequest != null ? networkRequest.hashCode() : 0);
    }

    @Override // java.lang.Object
    public final java.lang.String toString() {
        return "Constraints{requiredNetworkType=" + ViewUtils.networkTypeName(this.requiredNetworkType) + ", requiresCharging=" + this.requiresCharging + ", requiresDeviceIdle=" + this.requiresDeviceIdle + ", requiresBatteryNotLow=" + this.requiresBatteryNotLow + ", requiresStorageNotLow=" + this.requiresStorageNotLow + ", contentTriggerUpdateDelayMillis=" + this.contentTriggerUpdateDelayMillis + ", contentTriggerMaxDelayMillis=" + this.contentTriggerMaxDelayMillis + ", contentUriTriggers=" + this.contentUriTriggers + ", }";
    }

    public NetworkConstraints(NetworkRequestHolder networkRequestHolder, int requiredNetworkType, boolean requiresCharging, boolean requiresDeviceIdle, boolean requiresBatteryNotLow, boolean requiresStorageNotLow, long contentTriggerUpdateDelayMillis, long contentTriggerMaxDelayMillis, Set contentUriTriggers) {
        // A network type of 0 is rejected: throw null raises a NullPointerException.
        if (requiredNetworkType == 0) {
            throw null;
        }
        this.networkRequest = networkRequestHolder;
        this.requiredNetworkType = requiredNetworkType;
        this.requiresCharging = requiresCharging;
        this.requiresDeviceIdle = requiresDeviceIdle;
        this.requiresBatteryNotLow = requiresBatteryNotLow;
        this.requiresStorageNotLow = requiresStorageNotLow;
        this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis;
        this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis;
        this.contentUriTriggers = contentUriTriggers;
    }

    public NetworkConstraints() {
        // Defaults: a holder with no request, network type 1, no flags set, both delays -1 and an
        // empty trigger set.
        this.networkRequest = new NetworkRequestHolder(null);
        this.requiredNetworkType = 1;
        this.requiresCharging = false;
        this.requiresDeviceIdle = false;
        this.requiresBatteryNotLow = false;
        this.requiresStorageNotLow = false;
        this.contentTriggerUpdateDelayMillis = -1L;
        this.contentTriggerMaxDelayMillis = -1L;
        this.contentUriTriggers = EmptyCollections.EMPTY_SET;
    }
}
