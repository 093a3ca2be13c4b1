/*
 * Decides whether the algorithmic-darkening feature is available. It is supported only from SDK
 * 33. Its enabled state comes from the superclass, but below SDK 29 it also needs package info
 * whose versionName starts with a number of at least 105. That package info comes from
 * PackageInfoUtils on SDK 26 and later, and through reflection below that.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AlgorithmicDarkeningFeature extends FeatureFlag {
    public final Pattern versionPattern;

    public AlgorithmicDarkeningFeature() {
        super("ALGORITHMIC_DARKENING", "ALGORITHMIC_DARKENING");
        // \A anchors the match to the very start of the input, so only leading digits count:
        // "104.0.1" yields 104, and "v105" yields no match.
        this.versionPattern = Pattern.compile("\\A\\d+");
    }

    @Override
    public final boolean isSupported() {
        return Build.VERSION.SDK_INT >= 33;
    }

    @Override
    public final boolean isEnabled() {
        PackageInfo packageInfo;
        boolean enabled = super.isEnabled();
        if (enabled && Build.VERSION.SDK_INT < 29) {
            int state = ReflectionUtils.initState;
            if (Build.VERSION.SDK_INT >= 26) {
                packageInfo = PackageInfoUtils.getPackageInfo();
            } else {
                packageInfo = null;
                try {
                    // Any reflection failure is swallowed, so packageInfo stays null and the
                    // feature reports disabled.
                    packageInfo = ReflectionUtils.getPackageInfoReflective();
                } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                }
            }
            if (packageInfo == null) {
                return false;
            }
            // Older WebView packages need at least major version 105.
            Matcher matcher = this.versionPattern.matcher(packageInfo.versionName);
            // A versionName with no leading digits fails find() and disables the feature, as does
            // a major number below 105.
            if (!matcher.find() || Integer.parseInt(packageInfo.versionName.substring(matcher.start(), matcher.end())) < 105) {
                return false;
            }
        }
        return enabled;
    }
}
