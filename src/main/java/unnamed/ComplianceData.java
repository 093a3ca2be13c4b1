/*
 * Value object for a privacy context whose product ID origin is fixed at EVENT_OVERRIDE. Because
 * that origin never varies, equality and hashing depend only on the context, while toString still
 * prints both.
 */
package unnamed;

public final class ComplianceData extends ComplianceBase {
    public final PrivacyContext privacyContext;

    public ComplianceData(PrivacyContext privacyContext) {
        ProductIdOrigin productIdOrigin = ProductIdOrigin.EVENT_OVERRIDE;
        this.privacyContext = privacyContext;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return (obj instanceof ComplianceBase) && this.privacyContext.equals(((ComplianceData) ((ComplianceBase) obj)).privacyContext) && ProductIdOrigin.EVENT_OVERRIDE.equals(ProductIdOrigin.EVENT_OVERRIDE);
    }

    @Override
    public final int hashCode() {
        // Mixes the context hash with 1000003, then xors in the constant origin's hash, so equal
        // contexts always give equal hashes.
        return ((this.privacyContext.hashCode() ^ 1000003) * 1000003) ^ ProductIdOrigin.EVENT_OVERRIDE.hashCode();
    }

    @Override
    public final String toString() {
        return "ComplianceData{privacyContext=" + this.privacyContext + ", productIdOrigin=" + ProductIdOrigin.EVENT_OVERRIDE + "}";
    }
}
