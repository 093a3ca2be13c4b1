/*
 * PrivacyContext value that wraps one PrivacyRequest and bases equals, hashCode and toString on
 * that request alone.
 */
package unnamed;

public final class ExternalPrivacyContext extends PrivacyContext {
    public final PrivacyRequest request;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else {
            if (obj instanceof ExternalPrivacyContext) {
                ExternalPrivacyContext that = (ExternalPrivacyContext) ((PrivacyContext) obj);
                if (this.request.equals(that.request)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, because equal requests give equal hashes. request must be
        // non-null for both equals and hashCode to work.
        return (1000003 ^ this.request.hashCode()) ;
    }

    @Override
    public final String toString() {
        return "ExternalPrivacyContext{prequest=" + this.request + "}";
    }

    public ExternalPrivacyContext(PrivacyRequest prequest) {
        request = prequest;
    }
}
