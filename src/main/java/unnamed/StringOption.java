/*
 * Optional API setting wrapping one nullable token, with NONE holding null; equality and hashing
 * depend only on that token.
 */
package unnamed;

import java.util.Arrays;

public final class StringOption implements ApiOptionsOptional {
    public final String token;
    public static final StringOption NONE = new StringOption(null);

    public StringOption(String token) {
        this.token = token;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StringOption)) {
            return false;
        }
        return EqualityHelper.areEqual(token, ((StringOption) obj).token);
    }

    @Override
    public final int hashCode() {
        // Hashing a one-element array tolerates a null token, so NONE hashes to 31, consistent
        // with equals.
        return Arrays.hashCode(new Object[]{token});
    }
}
