/*
 * Task posted for a PopupHost that does one of two jobs, chosen by kind. Kind 0 flushes pending
 * panel invalidations. Any other kind shows the popup window and reveals its context view, fading
 * it in when it can.
 */
package unnamed;

import android.view.View;

public final class PopupRunnable implements Runnable {
    public final int kind;
    public final PopupHost owner;

    public PopupRunnable(PopupHost owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Bit 1 invalidates panel 0 and bit 0x1000 invalidates panel 108. Afterwards the
                // posted flag and the pending bits are reset so the host starts empty.
                if ((this.owner.pendingPanelFlags & 1) != 0) {
                    this.owner.invalidatePanel(0);
                }
                if ((this.owner.pendingPanelFlags & 0x1000) != 0) {
                    this.owner.invalidatePanel(108);
                }
                this.owner.panelInvalidationPosted = false;
                this.owner.pendingPanelFlags = 0;
                break;
            }
            default: {
                // 55 = top | fill horizontal
                this.owner.popupWindow.showAtLocation(this.owner.contextView, 55, 0, 0);
                // Cancels any fade still running, so two animations never drive the alpha at once.
                PropertyAnimation animation = this.owner.fadeAnimation;
                if (animation != null) {
                    animation.cancel();
                }
                if (this.owner.animationsEnabled) {
                    View view = this.owner.hostView;
                    // The fade runs only when animations are enabled and the host view is laid
                    // out. The break then skips the instant path, so alpha and visibility are not
                    // set here. Otherwise alpha jumps straight to 1.
                    if (view != null && view.isLaidOut()) {
                        this.owner.contextView.setAlpha(0.0f);
                        PropertyAnimation fadeIn = ViewCompatUtils.animate(this.owner.contextView);
                        fadeIn.alpha(1.0f);
                        this.owner.fadeAnimation = fadeIn;
                        fadeIn.setListener(new AnimationEndListener(this, 0));
                        break;
                    }
                }
                this.owner.contextView.setAlpha(1.0f);
                this.owner.contextView.setVisibility(0);
            }
        }
    }
}
