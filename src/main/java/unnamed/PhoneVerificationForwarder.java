/*
 * Wraps VerificationCallbacks so that code-sent, auto-retrieval-timeout and completion events pass
 * straight through, while a failure may instead lead to another FirebaseAuth.h call with adjusted
 * flags. The VerificationFlags object given to the constructor is mutated in place, so the
 * caller's instance sees recaptchaRequired or playIntegrityRequired set after such a failure.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.internal.firebase_auth_api.zzaeo;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;

public final class PhoneVerificationForwarder extends PhoneVerificationCallbacks {
    public final FirebaseAuth auth;
    public final VerificationCallbacks callbacks;
    public final AttestationResult phoneRequest;
    public final VerificationFlags retryFlags;

    public PhoneVerificationForwarder(FirebaseAuth firebaseAuth, VerificationFlags verificationFlags, AttestationResult attestationResult, VerificationCallbacks verificationCallbacks) {
        this.retryFlags = verificationFlags;
        this.phoneRequest = attestationResult;
        this.callbacks = verificationCallbacks;
        this.auth = firebaseAuth;
    }

    @Override // unnamed.PhoneVerificationCallbacks
    public final void onCodeAutoRetrievalTimeOut(String str) {
        this.callbacks.onCodeAutoRetrievalTimeOut(str);
    }

    @Override // unnamed.PhoneVerificationCallbacks
    public final void onCodeSent(String str, ResendToken resendToken) {
        this.callbacks.onCodeSent(str, resendToken);
    }

    @Override // unnamed.PhoneVerificationCallbacks
    public final void onVerificationCompleted(PhoneCredential phoneCredential) {
        this.callbacks.onVerificationCompleted(phoneCredential);
    }

    // Retries the verification with other flags where the failure allows it, otherwise passes the failure on.
    @Override // unnamed.PhoneVerificationCallbacks
    public final void onVerificationFailed(FirebaseException firebaseException) {
        boolean needsRecaptcha = zzaeo.zza(firebaseException);
        VerificationFlags verificationFlags = this.retryFlags;
        // A failure that zzaeo.zza flags takes this branch before any token is examined, so it
        // never reaches callbacks.
        if (needsRecaptcha) {
            verificationFlags.recaptchaRequired = true;
            FirebaseAuth.h(verificationFlags);
        } else {
            AttestationResult attestationResult = this.phoneRequest;
            // Without a reCAPTCHA Enterprise token the failure always goes to callbacks, whatever
            // zzb would say about it.
            if (TextUtils.isEmpty(attestationResult.recaptchaEnterpriseToken)) {
                firebaseException.getMessage();
                this.callbacks.onVerificationFailed(firebaseException);
            } else {
                boolean needsPlayIntegrity = zzaeo.zzb(firebaseException);
                VerificationCallbacks verificationCallbacks = this.callbacks;
                // Another h call needs all three: zzb flags the exception, auth.j().k() is true,
                // and the request has no Play Integrity token yet; a request already carrying one
                // passes the error on.
                if (!needsPlayIntegrity || !this.auth.j().k() || !TextUtils.isEmpty(attestationResult.playIntegrityToken)) {
                    firebaseException.getMessage();
                    verificationCallbacks.onVerificationFailed(firebaseException);
                } else {
                    verificationFlags.playIntegrityRequired = true;
                    FirebaseAuth.h(verificationFlags);
                }
            }
        }
    }
}
