/*
 * Double-tap handling for WatchingMediaActivity, with the behavior picked by mode. Mode 0 seeks
 * back or forward depending on which half of the player view was tapped, and it flags the tap as
 * consumed on the activity. Any other mode posts a ControlsHideRunnable on the main looper 300 ms
 * after a double tap. onDown returns true in every mode.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import com.renlera.activity.WatchingMediaActivity;

public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int mode;
    public final WatchingMediaActivity activity;

    public PlayerGestureListener(WatchingMediaActivity watchingMediaActivity, int i) {
        this.mode = i;
        this.activity = watchingMediaActivity;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                WatchingMediaActivity watchingMediaActivity = this.activity;
                PlayerView playerView = watchingMediaActivity.playerView;
                // With no view or no player the tap is not handled and tapConsumed is left
                // unchanged.
                if (playerView == null || playerView.getPlayer() == null) {
                    return false;
                }
                Player player = watchingMediaActivity.playerView.getPlayer();
                // left half seeks back, right half seeks forward
                if (motionEvent.getX() < watchingMediaActivity.playerView.getWidth() / 2.0f) {
                    if (player.isCommandAvailable(5)) {
                        player.seekBack();
                    }
                } else if (player.isCommandAvailable(5)) {
                    player.seekForward();
                }
                watchingMediaActivity.tapConsumed = true;
                return true;
            default:
                // The Handler is tied to the main looper, so the runnable runs on the UI thread
                // whichever thread calls this.
                new Handler(Looper.getMainLooper()).postDelayed(new ControlsHideRunnable(this, 10), 300L);
                return true;
        }
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return true;
            default:
                return true;
        }
    }
}
