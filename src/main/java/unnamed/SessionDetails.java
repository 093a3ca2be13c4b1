/*
 * Immutable value for one session: its id, the first session's id, an index, and a start time in
 * microseconds. One constructor checks a mask of supplied fields and the other does not; equals,
 * hashCode and toString cover all four fields.
 */
package unnamed;

public final class SessionDetails {
    public static final SessionDetailsCompanion Companion = new SessionDetailsCompanion();
    public final String firstSessionId;
    public final String sessionId;
    public final int sessionIndex;
    public final long sessionStartTimestampUs;

    // The low four bits of seenMask flag which fields were supplied; all four are required.
    public SessionDetails(long sessionStartTimestampUs, String sessionId, int seenMask, int sessionIndex, String firstSessionId) {
        // For example, seenMask 7 (binary 0111) gives 7 & 15 = 7, not 15, so a field is missing
        // and an exception is thrown. Bits above the low four are ignored.
        if (15 != (seenMask & 15)) {
            FontFileReader.throwMissingFieldException(seenMask, 15, SessionDetailsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.sessionStartTimestampUs = sessionStartTimestampUs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionDetails)) {
            return false;
        }
        SessionDetails sessionDetails = (SessionDetails) obj;
        if (!DrawableUtils.areEqual(this.sessionId, sessionDetails.sessionId)) {
            return false;
        }
        if (!DrawableUtils.areEqual(this.firstSessionId, sessionDetails.firstSessionId)) {
            return false;
        }
        if (this.sessionIndex != sessionDetails.sessionIndex) {
            return false;
        }
        return this.sessionStartTimestampUs == sessionDetails.sessionStartTimestampUs;
    }

    @Override
    public final int hashCode() {
        // A standard 31-multiplier combination of the string fields and the index. The 64-bit
        // timestamp is folded to 32 bits by XORing its two halves, as Long.hashCode does.
        int read = (DimensionBehaviorMapper.read(this.sessionId.hashCode() * 31, 31, this.firstSessionId) + this.sessionIndex) * 31;
        long timestamp = this.sessionStartTimestampUs;
        return read + (int) (timestamp ^ (timestamp >>> 32));
    }

    @Override
    public final String toString() {
        return "SessionDetails(sessionId=" + this.sessionId + ", firstSessionId=" + this.firstSessionId + ", sessionIndex=" + this.sessionIndex + ", sessionStartTimestampUs=" + this.sessionStartTimestampUs + ')';
    }

    /**
     * Builds the value without the mask check, storing every value as given.
     */
    public SessionDetails(String sessionId, String firstSessionId, int sessionIndex, long sessionStartTimestampUs) {
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.sessionStartTimestampUs = sessionStartTimestampUs;
    }
}
