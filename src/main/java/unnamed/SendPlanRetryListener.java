/*
 * Dialog button listener whose kind picks the action. Only kind 2 acts: it opens a support contact
 * with a message that embeds the error. Every other kind does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.renlera.frag.SubscribeFragment;

/**
 * Dialog button, by kind. Kind 2: after a network error while sending the plan, "WhatsApp"
 * reports the error to support.
 */
public final class SendPlanRetryListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SubscribeFragment fragment;
    public final Object error;

    public SendPlanRetryListener(int kind, SubscribeFragment fragment, Object error) {
        this.kind = kind;
        this.fragment = fragment;
        this.error = error;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 2:
                // Skipped when the fragment is detached, because contactSupport needs the
                // activity. That activity must be an AppCompatActivity for the cast.
                if (fragment.getActivity() != null) {
                    // The error is joined by string concatenation, so a null error appears as the
                    // text "null".
                    AppUtils.contactSupport((AppCompatActivity) fragment.getActivity(), "Hello, network issue in SendPlan: " + error);
                }
                break;
            default:
                break;
        }
    }
}
