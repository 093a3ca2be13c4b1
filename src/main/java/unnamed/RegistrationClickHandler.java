/*
 * Click listener for the registration screen. Action 0 swaps the screen for a new
 * LoginManualFragment in R.id.fragment_container. Any other action calls the fragment's
 * attemptRegistration.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renlera.R;
import com.renlera.frag.LoginManualFragment;
import com.renlera.frag.RegisterationFrag;

// OnClickListener for the registration screen — opens the login screen or runs `attemptRegistration`.
public final class RegistrationClickHandler implements View.OnClickListener {
    /**
     * 0 means open the login screen; every other value means submit the registration.
     */
    public final int action;
    public final RegisterationFrag frag;

    public RegistrationClickHandler(RegisterationFrag registerationFrag, int i) {
        this.action = i;
        this.frag = registerationFrag;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RegisterationFrag registerationFrag = this.frag;
        switch (this.action) {
            case 0:
                FragmentActivity activity = registerationFrag.activity;
                // Fails fast if the fragment has no activity.
                activity.getClass();
                LoginManualFragment loginManualFragment = new LoginManualFragment();
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                supportFragmentManager.getClass();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, loginManualFragment, null);
                // commitAllowingStateLoss lets the replacement commit even after the activity
                // state was saved, at the cost of it being lost if that state is restored.
                transaction.commitAllowingStateLoss();
                return;
            default:
                registerationFrag.attemptRegistration();
                return;
        }
    }
}
