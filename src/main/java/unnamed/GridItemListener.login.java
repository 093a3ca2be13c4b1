package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.renlera.activity.LoginWithGoogleActivity;

/**
 * Listener for several screens; kind picks the action and the type host must have.
 */
public final class GridItemListener implements OnCompleteListener {
    public final int kind;
    public final Object host;

    public GridItemListener(Object host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            // Google access revoked: the status shows signed out.
            case 22:
                ((LoginWithGoogleActivity) this.host).showSignInStatus(null);
                return;
            default:
                return;
        }
    }
}
