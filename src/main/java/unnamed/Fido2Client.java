/*
 * API client tied to one statically built ApiInfo named "Fido.FIDO2_API", created once with a
 * fresh options builder and client builder; construction only forwards to BaseApiClient.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.internal.fido.zzo;

public final class Fido2Client extends BaseApiClient {
    public static final ApiInfo fido2Api;

    static {
        OptionsBuilder options = new OptionsBuilder();
        zzo clientBuilder = new zzo();
        fido2Api = new ApiInfo("Fido.FIDO2_API", clientBuilder, options);
    }

    public Fido2Client(Activity activity, ApiInfo api, ApiOptionsOptional apiOptionsOptional, Logger2 logger) {
        super(activity, api, apiOptionsOptional, logger);
    }
}
