/*
 * Handles clicks for several buttons of the dialog it holds, with the actionId fixed at
 * construction choosing the behaviour. Action 0 branches on the clicked view's id: transport
 * commands for the playback button, close, or unselect and dismiss. Action 1 only dismisses,
 * action 2 opens the session's activity, and any other value flips j0 and calls r(true).
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.renlera.R;

/**
 * Click listener for use with buttons in the dialog.
 */
public final class MediaRouteControlClickListener implements View.OnClickListener {
  public final androidx.mediarouter.app.d dialog;
  public final int actionId;

  public MediaRouteControlClickListener(androidx.mediarouter.app.d dialog, int action) {
    this.actionId = action;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    switch(this.actionId) {
    case 0:{
        final androidx.mediarouter.app.d dialog = this.dialog;
        final Context context = dialog.o;
        final AccessibilityManager accessibilityManager = dialog.s0;
        final int id = v.getId();
        // Ids other than the two numeric ones reach the playback and close checks; any further id
        // is ignored.
        if (id != 16908313 && id != 16908314) {
            if (id == R.id.mr_control_playback_ctrl) {
                final MediaSessionController controller = dialog.X;
                if (controller != null) {
                    final PlaybackStateCompat playbackState = dialog.Z;
                    // Without a controller or a playback state, the click does nothing.
                    if (playbackState != null) {
                        final boolean isPlaying = playbackState.a == 3;
                        final long getActions = playbackState.e;
                        int n;
                        // Checked in order: pause if playing and the actions share a bit with
                        // 0x202, else stop if playing and bit 0x1 is set, else play if not playing
                        // and the actions share a bit with 0x204. For example, playing with
                        // actions 0x1 alone stops; with no match, n stays 0.
                        if (isPlaying && (getActions & 0x202L) != 0x0L) {
                            controller.getTransportControls().controls.pause();
                            n = R.string.mr_controller_pause;
                        } else if (isPlaying && (getActions & 0x1L) != 0x0L) {
                            controller.getTransportControls().controls.stop();
                            n = R.string.mr_controller_stop;
                        } else if (!isPlaying && (getActions & 0x204L) != 0x0L) {
                            controller.getTransportControls().controls.play();
                            n = R.string.mr_controller_play;
                        } else {
                            n = 0;
                        }
                        // An announcement carrying the chosen command's string goes out only when
                        // accessibility is on and a command was sent.
                        if (accessibilityManager != null && accessibilityManager.isEnabled() && n != 0) {
                            final AccessibilityEvent event = AccessibilityEvent.obtain(16384);
                            event.setPackageName(context.getPackageName());
                            event.setClassName(MediaRouteControlClickListener.class.getName());
                            event.getText().add(context.getString(n));
                            accessibilityManager.sendAccessibilityEvent(event);
                        }
                    }
                }
            } else if (id == R.id.mr_close) {
              this.dialog.dismiss();
            }
        } else {
            // unselect runs only when n reports isSelected; the dialog is dismissed either way,
            // with button1 passing 2 and the other id passing 1.
            if (this.dialog.n.isSelected()) {
                MediaRouterProvider provider = this.dialog.l;
                provider.unselect(id == android.R.id.button1 ? 2 : 1);
            }
            this.dialog.dismiss();
        }
          return;
      }
    case 1:
      this.dialog.dismiss();
      return;
    case 2:
      MediaSessionController controller = this.dialog.X;
      if (controller != null) {
        android.support.v4.media.session.a impl = (android.support.v4.media.session.a) controller.controllerImpl;
        final PendingIntent sessionActivity = impl.a.getSessionActivity();
        if (sessionActivity != null) {
          // A cancelled PendingIntent is swallowed and leaves the dialog open.
          try {
            sessionActivity.send();
            this.dialog.dismiss();
          } catch (final PendingIntent.CanceledException e) {
            sessionActivity.toString();
          }
        }
      }
      return;
    default:
      final androidx.mediarouter.app.d current = this.dialog;
      // J becomes visible only on the switch to true; p0 then takes q0 when j0 is true and r0
      // otherwise, before r(true) runs.
      current.j0 = (!current.j0);
      if (current.j0) {
        current.J.setVisibility(View.VISIBLE);
      }
      int n = current.j0 ? current.q0 : current.r0;
      current.p0 = n;
      current.r(true);
      return;
    }
  }

}
