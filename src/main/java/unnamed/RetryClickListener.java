/*
 * Click listener keyed by kind. For kind 4 it clicks the phone step's send button, found from the
 * clicked view's root.
 */
package unnamed;

import android.view.View;

import com.renlera.R;

/**
 * Click listener with no owner, by kind. Kind 4: the subscribe sheet's retry button sends the
 * plan again through the phone step's own button, which holds the fragment.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final int kind;

    public RetryClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4: {
                View send = view.getRootView().findViewById(R.id.btnAfterEnteringPhone);
                // If the root holds no such button, the tap does nothing; other kinds are ignored.
                if (send != null) send.performClick();
                break;
            }
            default:
                break;
        }
    }
}
