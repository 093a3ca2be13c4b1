/*
 * Replaces the welcome screen in the host's fragment_container with either the login or the
 * registration fragment, chosen by kind. The transaction is put on the back stack, so Back returns
 * to the welcome screen.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.renlera.R;
import com.renlera.frag.LoginManualFragment;
import com.renlera.frag.RegisterationFrag;
import com.renlera.frag.WelcomeFragment;

/**
 * WelcomeFragment's buttons: kind 0 (the fab) opens the login form, kind 1 (start) the
 * registration form, each in the host's container and on the back stack.
 */
public final class WelcomeClickListener implements View.OnClickListener {
    public final int kind;
    public final WelcomeFragment fragment;

    public WelcomeClickListener(WelcomeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens once the fragment is detached from its host.
        if (this.fragment.loginHost == null) {
            return;
        }
        Fragment next;
        switch (this.kind) {
            case 0:
                next = new LoginManualFragment();
                break;
            // Any kind other than 0 opens registration, not only kind 1.
            default:
                next = new RegisterationFrag();
                break;
        }
        // commitAllowingStateLoss lets a click go through even after the host saved its state. The
        // cost is that the transaction can be lost if the host is later restored.
        this.fragment.loginHost.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, next)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
