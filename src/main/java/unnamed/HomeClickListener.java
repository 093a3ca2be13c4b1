/*
 * Dispatches HomeActivity's control clicks by kind. Every kind other than 0 and 1 falls to the
 * default and logs out, not only kind 2.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.renlera.activity.ContainerActivityForSearch;
import com.renlera.activity.HomeActivity;

/**
 * Click listener of HomeActivity's own controls. Kind 0 is the notification snackbar's Allow
 * action (asks for the permission), kind 1 the extended FAB of builds without all features (opens
 * search), kind 2 the TV logout FAB.
 */
public final class HomeClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final int kind;

    public HomeClickListener(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The answer to this request comes back to the activity's permission-result
                // callback, tagged with notificationPermissionRequestCode.
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, activity.notificationPermissionRequestCode);
                return;
            case 1:
                // Starts ContainerActivityForSearch with the action ACTION_SHOW_SEARCH_FRAG, as a
                // new screen on top of HomeActivity.
                Intent intent = new Intent(activity, ContainerActivityForSearch.class);
                intent.setAction("ACTION_SHOW_SEARCH_FRAG");
                activity.startActivity(intent);
                return;
            default:
                AppUtils.logout(activity);
        }
    }
}
