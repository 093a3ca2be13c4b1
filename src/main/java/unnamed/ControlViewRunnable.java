/*
 * Posts one of two actions against a LegacyPlayerControlView, chosen by an integer kind fixed at
 * construction.
 */
package unnamed;

import androidx.media3.ui.LegacyPlayerControlView;

public final class ControlViewRunnable implements Runnable {
    public final int kind;
    public final LegacyPlayerControlView view;

    public ControlViewRunnable(LegacyPlayerControlView playerControlView, int i) {
        this.kind = i;
        this.view = playerControlView;
    }

    public final void run() {
        int i = this.kind;
        LegacyPlayerControlView playerControlView = this.view;
        // Kind 0 passes the view to the static LegacyPlayerControlView.a; every other kind hides
        // the view.
        switch (i) {
            case 0:
                LegacyPlayerControlView.a(playerControlView);
                return;
            default:
                playerControlView.hide();
                return;
        }
    }
}
