/*
 * Robolectric shadow that lets the app's signature lookup succeed: getPackageInfo defers to
 * Robolectric and fills in a signature array only when one was asked for and none is present.
 */
package com.renlera;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * The host's part that Robolectric leaves out: a device installs the app signed, so asking for
 * the package's signatures gives them. This shadow adds one fixed test certificate where
 * Robolectric's package has none (robolectric.properties registers it).
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class SignedPackageManager extends ShadowApplicationPackageManager {
    /**
     * Shared by every call, so repeated lookups return equal signatures.
     */
    static final Signature TEST_CERTIFICATE = new Signature(new byte[]{0x30, 0x03, 0x02, 0x01, 0x01});

    @Implementation
    @Override
    protected PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageInfo info = super.getPackageInfo(packageName, flags);
        // Only the GET_SIGNATURES flag is checked; an existing signature array is kept as
        // Robolectric gave it, and signingInfo is never touched.
        if ((flags & PackageManager.GET_SIGNATURES) != 0 && info.signatures == null) {
            info.signatures = new Signature[]{TEST_CERTIFICATE};
        }
        return info;
    }
}
