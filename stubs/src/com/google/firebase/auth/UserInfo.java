// Stand-in for com.google.firebase.auth.UserInfo: Firebase Auth is not in this build.
package com.google.firebase.auth;

public interface UserInfo {
    String getUid();

    String getEmail();
}
