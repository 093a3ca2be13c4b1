/*
 * Immutable value holding a token, its expiry timestamp and a response code, in which a code of 0
 * means no code. equals and hashCode both treat 0 specially and hand non-zero codes to
 * DimensionBehaviorMapper, so objects that are equal always get the same hash. toString prints
 * codes 1 to 3 by name.
 */
package unnamed;

public final class TokenResult {
    public final String token;
    public final long tokenExpirationTimestamp;
    public final int responseCode;

    public TokenResult(String token, long tokenExpirationTimestamp, int responseCode) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.responseCode = responseCode;
    }

    public static TokenResultBuilder builder() {
        // The builder starts with its timestamp set to 0.
        TokenResultBuilder tokenResultBuilder = new TokenResultBuilder(1, (byte) 0);
        tokenResultBuilder.timestamp = 0L;
        return tokenResultBuilder;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TokenResult) {
            TokenResult tokenResult = (TokenResult) obj;
            String str = this.token;
            String str2 = tokenResult.token;
            if (str == null ? str2 == null : str.equals(str2)) {
                if (this.tokenExpirationTimestamp == tokenResult.tokenExpirationTimestamp) {
                    int i = this.responseCode;
                    int i2 = tokenResult.responseCode;
                    // A zero code matches only another zero; non-zero codes are compared by
                    // DimensionBehaviorMapper.isSameCode.
                    if (i == 0 ? i2 == 0 : DimensionBehaviorMapper.isSameCode(i, i2)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final int hashCode() {
        String str = this.token;
        // Folds the high 32 bits of the long into the low ones, then mixes the fields with the
        // prime 1000003; for a null token the first term is 1000003 * 1000003.
        int hashCode2 = (((str == null ? 0 : str.hashCode()) ^ 1000003) * 1000003) ^ ((int) ((this.tokenExpirationTimestamp >>> 32) ^ this.tokenExpirationTimestamp));
        int i = this.responseCode;
        return (i != 0 ? DimensionBehaviorMapper.hashOfCode(i) : 0) ^ (hashCode2 * 1000003);
    }

    public final String toString() {
        int i = this.responseCode;
        // Code 1 prints OK, 2 BAD_CONFIG, 3 AUTH_ERROR, and any other value, 0 included, prints
        // "null".
        return "TokenResult{token=" + this.token + ", tokenExpirationTimestamp=" + this.tokenExpirationTimestamp + ", responseCode=" + (i != 1 ? i != 2 ? i != 3 ? "null" : "AUTH_ERROR" : "BAD_CONFIG" : "OK") + "}";
    }
}
