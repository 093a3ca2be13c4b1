/*
 * Key for a package name, privilege value and user id. Equality and hashing are delegated to an
 * impl whose class depends on the Android version.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

public final class PackageKey {

    public IdentifiedKeyBase impl;

    public PackageKey(final String packageName, final int privileges, final int userId) {
        // A null or empty name is first reported. throw null then raises a NullPointerException,
        // so no key is created.
        if (packageName == null) {
            ErrorReporter.report("package shouldn't be null");
            throw null;
        } else if (TextUtils.isEmpty(packageName)) {
            Logger.error("packageName should be nonempty");
            throw null;
        } else {
            // From API 28 impl is a LabelledIdEntry, and earlier it is an IdentifiedKeyBase.
            if (Build.VERSION.SDK_INT >= 28) {
                this.impl = new LabelledIdEntry(packageName, privileges, userId);
                Api28Helper.create(privileges, userId, packageName);
            } else {
                this.impl = new IdentifiedKeyBase(packageName, privileges, userId);
            }
        }

    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PackageKey)) {
            return false;
        } else {
            return this.impl.equals(((PackageKey) other).impl);
        }
    }

    @Override
    public final int hashCode() {
        return this.impl.hashCode();
    }

    /**
     * Leaves impl null, so impl must be assigned before equals or hashCode is called.
     */
    public PackageKey() {
    }
}
