/*
 * Turns a dialog button press into one of five actions picked by the kind fixed at construction.
 * Kinds 0 to 3 cast the stored listener to HomeActivity and then either send an API request behind
 * the loading dialog, open the account screen limited to devices, log out, or contact support.
 * Every other kind casts it to ActionClickListener and queues a ProfileRequest for that listener's
 * ProfileFragment.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.renlera.activity.HomeActivity;
import com.renlera.frag.ProfileFragment;

/**
 * Because the cast depends on kind, a caller must pair kinds 0 to 3 with a HomeActivity and any
 * other kind with an ActionClickListener, or the click throws ClassCastException.
 */
public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final View.OnClickListener listener;

    public ActivityDialogClickListener(final View.OnClickListener onClickListener, final int n) {
        this.kind = n;
        this.listener = onClickListener;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // The button index n is never read, so one instance acts the same whichever button it is
        // attached to.
        switch (this.kind) {
            case 3: {
                final HomeActivity homeActivity = (HomeActivity)this.listener;
                int defaultFlag = HomeActivity.defaultFlag;
                AppUtils.contactSupport(homeActivity, "My-Device-Disabled");
                break;
            }
            case 2: {
                final HomeActivity homeActivity2 = (HomeActivity)this.listener;
                int defaultFlag2 = HomeActivity.defaultFlag;
                AppUtils.logout(homeActivity2);
                break;
            }
            case 1: {
                final HomeActivity homeActivity3 = (HomeActivity)this.listener;
                int defaultFlag3 = HomeActivity.defaultFlag;
                homeActivity3.showAccountFragment("EXTRA_SHOW_ONLY_DEVICES");
                break;
            }
            case 0: {
                final HomeActivity homeActivity4 = (HomeActivity)this.listener;
                // The loading dialog is shown before the request is queued. Its callbacks are
                // HomeActivityCallback kinds 2 and 3; the request posts the base params.
                homeActivity4.loadingDialog.show();
                final String url = AppUtils.apiUrl;
                final HomeActivityCallback homeActivityCallback = new HomeActivityCallback(homeActivity4, 2);
                final HomeActivityCallback homeActivityCallback2 = new HomeActivityCallback(homeActivity4, 3);
                final Request<String> request = new AppApiRequest(homeActivity4, url, homeActivityCallback, homeActivityCallback2, 11);
                // Volley times out after 14500 ms and retries once; with the default backoff
                // multiplier of 1 the retry allows 14500 + 14500 × 1 = 29000 ms.
                request.setRetryPolicy(new DefaultRetryPolicy(14500, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                RequestQueueProvider.getInstance(homeActivity4.getBaseContext()).add(request);
                break;
            }
            default: {
                final ProfileFragment fragment = ((ActionClickListener)this.listener).fragment;
                // The devices spinner is shown first; ResponseCallback kind 8 hides it on success
                // and kind 9 on error.
                fragment.devicesProgress.setVisibility(View.VISIBLE);
                final ProfileRequest profileRequest = new ProfileRequest(fragment, new ResponseCallback(fragment, 8), new ResponseCallback(fragment, 9), 2);
                RequestQueueProvider.getInstance(fragment.getContext()).add(profileRequest);
                break;
            }
        }
    }
}
