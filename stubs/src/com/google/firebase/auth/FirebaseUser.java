// Stand-in for com.google.firebase.auth.FirebaseUser: Firebase Auth is not in this build.
package com.google.firebase.auth;

import java.util.List;

public abstract class FirebaseUser implements UserInfo {
    public abstract String getUid();

    public abstract String getEmail();

    public abstract List<? extends UserInfo> getProviderData();
}
