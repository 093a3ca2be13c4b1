package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.renlera.activity.LoginWithGoogleActivity;

/**
 * Task listener for several screens; kind picks the action and the type host must have.
 */
public final class FilterSelectionListener implements OnCompleteListener {
    public final int kind;
    public final Object host;

    public FilterSelectionListener(Object host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            // Firebase sign-in with the Google credential. On success the signed-in user is
            // shown and saved; on failure the status shows signed out and the Use-Email dialog
            // appears.
            case 20: {
                LoginWithGoogleActivity activity = (LoginWithGoogleActivity) this.host;
                if (task.isSuccessful()) {
                    activity.showSignInStatus(activity.firebaseAuth.getCurrentUser());
                } else {
                    activity.showSignInStatus(null);
                    activity.showLoginFailedDialog();
                }
                return;
            }
            // Google sign-out finished: the status shows signed out.
            case 21:
                ((LoginWithGoogleActivity) this.host).showSignInStatus(null);
                return;
            default:
                return;
        }
    }
}
