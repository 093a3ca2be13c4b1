package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Supplies optional session settings read from the app manifest's meta-data bundle, which is
 * loaded once in the constructor. Each getter returns null when its key is absent, so callers can
 * tell "not configured" from a real value. fetchSettings has nothing remote to fetch and returns
 * UnitResult at once.
 */
public final class MetaDataSettings implements SettingsProvider {
    public final Bundle metadata;

    public MetaDataSettings(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            if (metaData == null) {
                // An app with no meta-data entries yields null. Substituting Bundle.EMPTY lets the
                // getters just see missing keys instead of checking for null.
                metaData = Bundle.EMPTY;
            }
            this.metadata = metaData;
        } catch (Throwable thrown) {
            // A checked exception from the package manager is rethrown unchanged and undeclared,
            // so construction fails.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object fetchSettings(CoroutineFrame continuation) {
        return UnitResult.INSTANCE;
    }

    @Override
    public Boolean getSessionsEnabled() {
        if (metadata.containsKey("firebase_sessions_enabled")) {
            // Bundle.getBoolean returns false when the key holds a value of another type, so a
            // mistyped entry reads as disabled rather than null.
            return Boolean.valueOf(metadata.getBoolean("firebase_sessions_enabled"));
        }
        return null;
    }

    @Override
    public RestartTimeout getRestartTimeout() {
        if (metadata.containsKey("firebase_sessions_sessions_restart_timeout")) {
            // The manifest stores the timeout as an int number of seconds, and it is converted
            // through ArrayUtils.convert with the SECONDS unit before wrapping.
            long timeout = ArrayUtils.convert(metadata.getInt("firebase_sessions_sessions_restart_timeout"), TimeUnitCompat.SECONDS);
            return new RestartTimeout(timeout);
        }
        return null;
    }

    @Override
    public Double getSamplingRate() {
        if (metadata.containsKey("firebase_sessions_sampling_rate")) {
            // As with the other getters, a value of the wrong type reads as the Bundle default,
            // here 0.0, rather than null.
            return Double.valueOf(metadata.getDouble("firebase_sessions_sampling_rate"));
        }
        return null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
