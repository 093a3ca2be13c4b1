/*
 * Immutable value holder for three token strings, each of which may be null. The equals, hashCode
 * and toString methods all cover the three fields in the same order.
 */
package unnamed;

public final class AttestationResult {
    public final String recaptchaV2Token;
    public final String playIntegrityToken;
    public final String recaptchaEnterpriseToken;

    public AttestationResult(String recaptchaV2Token, String playIntegrityToken, String recaptchaEnterpriseToken) {
        this.recaptchaV2Token = recaptchaV2Token;
        this.playIntegrityToken = playIntegrityToken;
        this.recaptchaEnterpriseToken = recaptchaEnterpriseToken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AttestationResult) {
            AttestationResult other = (AttestationResult) obj;
            String str = this.recaptchaV2Token;
            // Each field is compared null-safely: two nulls match, but a null and a non-null do
            // not. All three fields must match for equals to return true.
            if (str == null ? other.recaptchaV2Token == null : str.equals(other.recaptchaV2Token)) {
                String str2 = this.playIntegrityToken;
                if (str2 == null ? other.playIntegrityToken == null : str2.equals(other.playIntegrityToken)) {
                    String str3 = this.recaptchaEnterpriseToken;
                    if (str3 == null ? other.recaptchaEnterpriseToken == null : str3.equals(other.recaptchaEnterpriseToken)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.recaptchaV2Token;
        // XOR and then multiply by 1000003 for each field in order, with null counting as 0, so
        // objects that are equal give the same hash. Int overflow simply wraps around.
        int hashCode = ((str == null ? 0 : str.hashCode()) ^ 1000003) * 1000003;
        String str2 = this.playIntegrityToken;
        int hashCode2 = (hashCode ^ (str2 == null ? 0 : str2.hashCode())) * 1000003;
        String str3 = this.recaptchaEnterpriseToken;
        return hashCode2 ^ (str3 != null ? str3.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String str = this.recaptchaV2Token;
        // String.valueOf turns a null field into "null", so a null adds four characters to the
        // size estimate and prints as null.
        int length = String.valueOf(str).length();
        String str2 = this.playIntegrityToken;
        int length2 = String.valueOf(str2).length();
        String str3 = this.recaptchaEnterpriseToken;
        // The capacity is only a starting size, and StringBuilder grows if the text turns out
        // longer.
        StringBuilder sb = new StringBuilder(length + 61 + length2 + String.valueOf(str3).length());
        sb.append("AttestationResult{recaptchaV2Token=");
        sb.append(str);
        sb.append(", playIntegrityToken=");
        sb.append(str2);
        sb.append(", recaptchaEnterpriseToken=");
        sb.append(str3);
        sb.append("}");
        return sb.toString();
    }
}
