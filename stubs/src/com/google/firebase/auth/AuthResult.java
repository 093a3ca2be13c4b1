// Stand-in for com.google.firebase.auth.AuthResult: Firebase Auth is not in this build.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
