/*
 * Value object for three clock readings taken together. Equality compares all three readings, and
 * the hash folds each long into an int.
 */
package unnamed;

public final class StartupTime {
    public final long epochMillis;
    public final long elapsedRealtime;
    public final long uptimeMillis;

    public StartupTime(long epochMillis, long elapsedRealtime, long uptimeMillis) {
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedRealtime;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof StartupTime) {
            StartupTime that = (StartupTime) o;
            if (epochMillis == that.epochMillis && elapsedRealtime == that.elapsedRealtime
                    && uptimeMillis == that.uptimeMillis) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        long epoch = this.epochMillis;
        long elapsed = this.elapsedRealtime;
        long uptime = this.uptimeMillis;
        // Each long is folded by XORing its high and low 32-bit halves. For example, 0x1_00000001
        // folds to 0. The folded epoch is XORed with 0xf4243, which is 1000003, then multiplied by
        // 1000003 and XORed with the folded elapsed value. That result is multiplied by 1000003
        // again and XORed with the folded uptime.
        return (int) (uptime >>> 32 ^ uptime)
                ^ (((int) (epoch ^ epoch >>> 32) ^ 0xf4243) * 1000003 ^ (int) (elapsed ^ elapsed >>> 32)) * 1000003;
    }

    @Override
    public String toString() {
        // The helper appends uptimeMillis and the closing brace, then builds the string.
        return StringBuilderHelper.appendAndBuild(new StringBuilder("StartupTime{epochMillis=").append(epochMillis)
                .append(", elapsedRealtime=").append(elapsedRealtime).append(", uptimeMillis="), uptimeMillis, "}");
    }
}
