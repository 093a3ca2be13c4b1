/*
 * Callback pair for Firebase Auth operations: a token result goes to FirebaseAuth.i with both
 * flags true, and some failure status codes cause FirebaseAuth.e to run. Mode 0 and the other
 * modes differ in null checks and in which codes trigger e.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzahw;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

public final class FirebaseAuthCallback implements AuthResultCallback, AuthFailureCallback {
    public final int mode;
    public final FirebaseAuth auth;

    public FirebaseAuthCallback(FirebaseAuth firebaseAuth, int i) {
        this.mode = i;
        switch (i) {
            case 1: {
                this.auth = firebaseAuth;
                break;
            }
            default: {
                // Only modes other than 1 reject a null FirebaseAuth here, by throwing
                // NullPointerException.
                Objects.requireNonNull(firebaseAuth);
                this.auth = firebaseAuth;
            }
        }
    }

    @Override
    public final void onAuthResult(zzahw tokenResponse, AuthUser user) {
        FirebaseAuth firebaseAuth;
        switch (this.mode) {
            case 0: {
                firebaseAuth = this.auth;
                // Mode 0 checks both arguments and stores the token on the user before passing
                // them on; the default passes them through unchecked.
                Checks.checkNotNull(tokenResponse);
                Checks.checkNotNull(user);
                ((AuthUserImpl) user).tokenResponse = tokenResponse;
                FirebaseAuth.i(firebaseAuth, user, tokenResponse, true, true);
                break;
            }
            default: {
                firebaseAuth = this.auth;
                FirebaseAuth.i(firebaseAuth, user, tokenResponse, true, true);
            }
        }
    }

    @Override
    public final void onFailure(Status status) {
        FirebaseAuth firebaseAuth;
        switch (this.mode) {
            case 0: {
                firebaseAuth = this.auth;
                // Mode 0 calls e for codes 17011, 17021, 17005 and 17091; any other code does
                // nothing.
                if (status.a != 17011 && status.a != 17021 && status.a != 17005 && status.a != 17091) break;
                firebaseAuth.e();
                break;
            }
            default: {
                firebaseAuth = this.auth;
                // The default calls e for 17011, 17021 or 17005 only; every other code breaks out.
                if (status.a != 17011 && status.a != 17021) {
                    if (status.a != 17005) break;
                }
                firebaseAuth.e();
            }
        }
    }
}
