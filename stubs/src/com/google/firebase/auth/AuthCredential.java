// Stand-in for com.google.firebase.auth.AuthCredential: Firebase Auth is not in this build.
package com.google.firebase.auth;

public abstract class AuthCredential {
    public abstract String getProvider();
}
