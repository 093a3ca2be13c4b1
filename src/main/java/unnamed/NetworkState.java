/*
 * Immutable value object for four network flags, compared, hashed and printed field by field.
 */
package unnamed;

public final class NetworkState {
    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkState)) {
            return false;
        }
        // Equal only when all four flags match; any other class, including null, fails the
        // instanceof check and is unequal.
        NetworkState networkState = (NetworkState) obj;
        return isConnected == networkState.isConnected && isValidated == networkState.isValidated && isMetered == networkState.isMetered && isNotRoaming == networkState.isNotRoaming;
    }

    @Override
    public int hashCode() {
        // Uses the Boolean hash constants 1231 for true and 1237 for false folded with 31, so
        // equal states hash alike; all four true gives 37895104.
        return ((((((0 + (isConnected ? 1231 : 1237)) * 31) + (isValidated ? 1231 : 1237)) * 31) + (isMetered ? 1231 : 1237)) * 31) + (isNotRoaming ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "NetworkState(isConnected=" + isConnected + ", isValidated=" + isValidated + ", isMetered=" + isMetered + ", isNotRoaming=" + isNotRoaming + ')';
    }
}
