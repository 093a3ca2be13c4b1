/*
 * An empty dismiss listener: onDismiss has no body, so closing the episode chooser changes no
 * state and starts nothing.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Dismiss listener of FailedPlaybackBottomSheet's episode chooser (no-argument form). Nothing
 * more happens on dismissal: the sheet stays open for another choice.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public DialogDismissListener() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
