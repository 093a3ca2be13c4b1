package unnamed;

import android.view.View;

import com.renlera.activity.LoginRegActivity;
import com.renlera.frag.LoginManualFragment;
import com.renlera.frag.PasswordResetFrag;
import com.renlera.frag.SearchingFragment_2;

/**
 * Click listener for several screens; kind picks the action and the type host must have.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object host;

    public FragmentClickListener(Object host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // LoginManualFragment's login button: email, password, device id and device_type.
            case 8: {
                LoginManualFragment fragment = (LoginManualFragment) this.host;
                fragment.progressDialog.show();
                LoginRequest loginRequest = new LoginRequest(fragment, AppUtils.LOGIN_URL, new LoginResponseListener(fragment, 0), new LoginResponseListener(fragment, 1), 0);
                RequestQueueProvider.getInstance(fragment.getContext()).add(loginRequest);
                return;
            }
            // LoginRegActivity's manual form login button: email, password, device id and
            // device_type (mode 1).
            case 9: {
                LoginRegActivity activity = (LoginRegActivity) this.host;
                activity.progressDialog.show();
                LoginRegRequest loginRegRequest = new LoginRegRequest(activity, AppUtils.LOGIN_URL, new LoginResponseListener2(activity, 3), new LoginResponseListener2(activity, 4), 1);
                RequestQueueProvider.getInstance(activity.getBaseContext()).add(loginRegRequest);
                return;
            }
            // PasswordResetFrag's submit button: AppApiRequest variant 5 sends the email.
            case 12: {
                PasswordResetFrag fragment = (PasswordResetFrag) this.host;
                fragment.progressDialog.show();
                PasswordResetCallback callback = new PasswordResetCallback(fragment);
                AppApiRequest request = new AppApiRequest(fragment, AppUtils.PASSWORD_RESET_URL, callback, callback, 5);
                RequestQueueProvider.getInstance(fragment.getContext()).add(request);
                return;
            }
            // SearchingFragment_2's toolbar navigation: the same as pressing back.
            case 15: {
                SearchingFragment_2 fragment = (SearchingFragment_2) this.host;
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            default:
                return;
        }
    }
}
