/*
 * Listens to the progress of a Play in-app update. Once the install status is DOWNLOADED, it asks
 * the activity to show its install prompt; every earlier or failed state is ignored.
 */
package unnamed;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.renlera.activity.HomeActivity;

/**
 * HomeActivity's in-app update listener: once a flexible update has been downloaded it offers to
 * install it.
 */
public final class InstallStateUpdater implements InstallStateUpdatedListener {
    public final HomeActivity activity;

    public InstallStateUpdater(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showInstallSnackbar();
        }
    }
}
