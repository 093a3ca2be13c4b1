/*
 * Routes touch gestures to the details sheet's trailer player, with kind choosing the behaviour
 * and only kind 2 doing anything. For that kind, owner is cast to MediaDetailsBottomSheet, and
 * each gesture reads the sheet's playerView or player fields at the moment it arrives.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.renlera.frag.MediaDetailsBottomSheet;

/**
 * Gestures on the details sheet's trailer (kind 2): a tap shows or hides the controller, a double
 * tap pauses or resumes.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final Object owner;
    public final int kind;

    public GestureListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true only for kind 2 tells GestureDetector to keep tracking the gesture, so
        // the tap callbacks below can fire; other kinds let the touch pass on.
        return kind == 2;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        switch (kind) {
            case 2: {
                MediaDetailsBottomSheet sheet = (MediaDetailsBottomSheet) owner;
                // A null playerView reports the tap as unhandled instead of throwing.
                if (sheet.playerView == null) return false;
                if (sheet.playerView.isControllerFullyVisible()) sheet.playerView.hideController();
                else sheet.playerView.showController();
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        switch (kind) {
            case 2: {
                MediaDetailsBottomSheet sheet = (MediaDetailsBottomSheet) owner;
                if (sheet.player == null) return false;
                // Inverting playWhenReady toggles between paused and playing without moving the
                // playback position.
                sheet.player.setPlayWhenReady(!sheet.player.getPlayWhenReady());
                return true;
            }
            default:
                return false;
        }
    }
}
