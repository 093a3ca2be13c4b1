// Stand-in for com.google.firebase.auth.FirebaseAuth: Firebase Auth is not in this build.
// It signs nobody in: there is never a current user, and every sign-in task fails, so callers
// take their own failure path (the app's own server login).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Sign-in tasks fail with UnsupportedOperationException, and signOut does nothing.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new UnsupportedOperationException("Firebase Auth is not available in this build"));
    }

    public void signOut() {
    }
}
