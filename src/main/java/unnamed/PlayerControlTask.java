/*
 * Performs one controller action on the watching activity, picked by the action code: show the
 * controller, stop auto-hide, seek repeatedly, or, for any other code, hide the controller.
 */
package unnamed;

import android.os.SystemClock;

import com.renlera.activity.WatchingMediaActivity;

public final class PlayerControlTask implements Runnable {
  public final int action;
  public final WatchingMediaActivity activity;

  public PlayerControlTask(WatchingMediaActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public void run() {
    switch(action) {
      case 0:
        if (activity.playerView == null) return;
        if (activity.player != null) {
          activity.playerView.showController();
        }
        break;
      case 1:
        activity.setControllerAutoHide(false);
        break;
      case 2:   // seek task
        // Seeking repeats by reposting this task every 180 ms; once seekDirection is 0 the task
        // returns without reposting itself.
        if (activity.seekDirection == 0) return;
        // The seek step doubles every 1.5 s since the seek started, from 10 s up to at most 300 s
        long elapsedSec = Math.max(0, (SystemClock.uptimeMillis() - activity.seekStartTime) / 1500);
        // For example, 4 s in, elapsedSec is 2 and each step is 40 s; from 7.5 s on, accel stays
        // at 5 and the resulting 320 s is capped to 300 s.
        long accel = Math.min(5, elapsedSec);
        long increment = Math.min(10000L * (1L << accel), 300000L);
        activity.seekBy(activity.seekDirection * increment);
        activity.mainHandler.postDelayed(this, 180);
        break;
      default:
        activity.playerView.hideController();
    }
  }
}
