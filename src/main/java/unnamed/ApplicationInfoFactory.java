/*
 * Builds an AppInfo record describing the running app, and holds one shared encoder setup for the
 * session-related record types. The static block registers an encoder for each of six record types
 * and hands the finished builder to a MultiFacade. buildApplicationInfo reads the package name,
 * version code, version name, app id, device details and running processes, calling ensureReady on
 * the source before each group of reads. Any failure, including the checked exception from the
 * package manager, is rethrown unchanged as an undeclared exception.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.ArrayList;

public final class ApplicationInfoFactory {
    public static final ApplicationInfoFactory instance = new ApplicationInfoFactory();
    public static final MultiFacade transportFactory;

    static {
        EncoderConfigBuilder encoderConfigBuilder = new EncoderConfigBuilder();
        encoderConfigBuilder.registerEncoder(SessionEvent.class, SessionEventEncoder.INSTANCE);
        encoderConfigBuilder.registerEncoder(SessionInfo.class, SessionInfoEncoder.INSTANCE);
        encoderConfigBuilder.registerEncoder(LogEvent.class, LogEventEncoder.INSTANCE);
        encoderConfigBuilder.registerEncoder(AppInfo.class, ApplicationInfoEncoder.INSTANCE);
        encoderConfigBuilder.registerEncoder(AndroidAppInfo.class, AndroidApplicationInfoEncoder.INSTANCE);
        encoderConfigBuilder.registerEncoder(ValueHolder2.class, ValueHolder2Encoder.INSTANCE);
        // Set before the builder is handed to MultiFacade, so the setting is in place when the
        // facade is built.
        encoderConfigBuilder.ignoreNullValues = true;
        transportFactory = new MultiFacade(encoderConfigBuilder, 24);
    }

    public static AppInfo buildApplicationInfo(AppInfoSource appInfoSource) {
        try {

            appInfoSource.ensureReady();
            Context context = appInfoSource.context;
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // From API 28 the long version code is used; older releases only have the int
            // versionCode field. Either way the result is turned into a decimal string.
            String valueOf = Build.VERSION.SDK_INT >= 28 ? String.valueOf(packageInfo.getLongVersionCode()) : String.valueOf(packageInfo.versionCode);

            appInfoSource.ensureReady();
            String str = appInfoSource.config.appId;
            String str2 = packageInfo.versionName;

            appInfoSource.ensureReady();
            ValueHolder2 readDeviceDetails = ViewFinder.readDeviceDetails(context);
            appInfoSource.ensureReady();
            ArrayList runningProcesses = ViewFinder.readRunningProcesses(context);
            // A null versionName falls back to the version-code string, so with no name and code
            // 42 both version fields become "42".
            return new AppInfo(str, new AndroidAppInfo(packageName, str2 == null ? valueOf : str2, valueOf, readDeviceDetails, runningProcesses));
        } catch (Throwable thrown) {
            // getPackageInfo can throw the checked NameNotFoundException; sneakyThrow passes it on
            // as is, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
