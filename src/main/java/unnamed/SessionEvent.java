/*
 * Value type that pairs session data with application info under a fixed session-start event type.
 * Equality and hashing use both fields, and toString also names the event type.
 */
package unnamed;

public final class SessionEvent {
    public final SessionData sessionData;
    public final ApplicationInfoData applicationInfo;

    public SessionEvent(SessionData sessionData, ApplicationInfoData applicationInfoData) {
        this.sessionData = sessionData;
        this.applicationInfo = applicationInfoData;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof SessionEvent) {
                SessionEvent other = (SessionEvent)object;
                // Both fields must be non-null, because equals is called on them directly.
                if (this.sessionData.equals(other.sessionData) && this.applicationInfo.equals(other.applicationInfo)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds in the constant SESSION_START hash as if the type were a first field: (type*31 +
        // sessionData)*31 + applicationInfo.
        return (this.sessionData.hashCode() + SessionEventType.SESSION_START.hashCode() * 31) * 31 + this.applicationInfo.hashCode();
    }

    @Override
    public final String toString() {
        return "SessionEvent(eventType=" + SessionEventType.SESSION_START + ", sessionData=" + this.sessionData + ", applicationInfo=" + this.applicationInfo + ")";
    }
}
