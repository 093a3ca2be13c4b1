/*
 * Handles taps on the media player screen, with the kind fixed at construction choosing the
 * action. The chosen resize mode is kept as text under the KEY_VIDEO_RESIZE_MODE preference and
 * applied to the activity's playerView and label. Follow-up work is posted to the main looper with
 * a delay.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.renlera.activity.WatchingMediaActivity;

/**
 * Kind 1 locks the controls, kind 0 cycles the video resize mode, and any other kind finishes
 * the activity.
 */
public final class WatchingMediaClickListener implements View.OnClickListener {
    public final int kind;
    public final WatchingMediaActivity activity;

    public WatchingMediaClickListener(WatchingMediaActivity activity, int n) {
        this.kind = n;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Placed first but reached only by kinds other than 0 and 1, since case order does not
            // affect matching.
            default: {
                Intent pendingIntent = WatchingMediaActivity.pendingStartIntent;
                activity.finish();
                break;
            }
            case 1: {
                // The controls are hidden and the lock overlay is shown. PlayerControlTask kind 3
                // then hides the controller 1000 ms later on the main thread.
                activity.layoutUnlocked.setVisibility(View.GONE);
                activity.layoutLocked.setVisibility(View.VISIBLE);
                new Handler(Looper.getMainLooper()).postDelayed(new PlayerControlTask(activity, 3), 1000L);
                break;
            }
            case 0: {
                Intent pendingIntent = WatchingMediaActivity.pendingStartIntent;
                // The stored mode is a decimal string defaulting to "0"; a non-numeric stored
                // value makes parseInt throw NumberFormatException.
                final int resizeMode = Integer.parseInt(AppUtils.getPrefString(activity.getBaseContext(), "KEY_VIDEO_RESIZE_MODE", String.valueOf(0)));
                // Modes cycle 0 → 4 → 0: stored "0" or "3" switches to 4 with "Cover Screen",
                // stored "4" returns to 0, and anything else, e.g. "1", also resets to 0 but with
                // a long toast and a log line.
                if (resizeMode == 0 || resizeMode == 3) {
                    activity.playerView.setResizeMode(4);
                    AppUtils.putPrefString(activity.getBaseContext(), "KEY_VIDEO_RESIZE_MODE", String.valueOf(4));
                    activity.txtVideoResizeMode.setText("Cover Screen");
                    Toast.makeText(activity.getBaseContext(), "Zoomed", Toast.LENGTH_SHORT).show();
                }
                else if (resizeMode == 4) {
                    activity.playerView.setResizeMode(0);
                    AppUtils.putPrefString(activity.getBaseContext(), "KEY_VIDEO_RESIZE_MODE", String.valueOf(0));
                    activity.txtVideoResizeMode.setText("Original");
                    Toast.makeText(activity.getBaseContext(), "Original Size", Toast.LENGTH_SHORT).show();
                }
                else {
                    activity.playerView.setResizeMode(0);
                    AppUtils.putPrefString(activity.getBaseContext(), "KEY_VIDEO_RESIZE_MODE", String.valueOf(0));
                    activity.txtVideoResizeMode.setText("Original");
                    Toast.makeText(activity.getBaseContext(), "Original Size", Toast.LENGTH_LONG).show();
                    AppUtils.log("Unsupported Resize Mode");
                }
                // WatchingMediaTask kind 0 runs 500 ms after the tap on the main thread, whichever
                // branch ran.
                new Handler(Looper.getMainLooper()).postDelayed(new WatchingMediaTask(activity, 0), 500L);
                break;
            }
        }
    }
}
