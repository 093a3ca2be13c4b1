// Stand-in for com.google.firebase.auth.GoogleAuthProvider: Firebase Auth is not in this build.
// The credential only carries the tokens; nothing checks them.
package com.google.firebase.auth;

/**
 * The credential keeps neither token, only PROVIDER_ID.
 */
public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    public static AuthCredential getCredential(final String idToken, final String accessToken) {
        return new AuthCredential() {
            @Override
            public String getProvider() {
                return PROVIDER_ID;
            }
        };
    }
}
