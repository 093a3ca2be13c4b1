/*
 * Exposes a host Activity, starts activities for results, and stores and looks up ActivityCallback
 * objects by token.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public interface ActivityHost {
    void registerCallback(String token, ActivityCallback callback);

    ActivityCallback findCallback(Class typeMarker, String token);

    Activity getActivity();

    void startActivityForResult(Intent intent, int requestCode);
}
