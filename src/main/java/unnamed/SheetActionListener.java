/*
 * Click listener for the failed-playback sheet, with one instance per button kind. The activity is
 * read before the switch, while the sheet is still attached, because dismiss() runs before the
 * activity is used.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.renlera.activity.WatchingMediaActivity;
import com.renlera.frag.FailedPlaybackBottomSheet;

/**
 * Buttons of FailedPlaybackBottomSheet: kind 0 (download) sends the user back to the title's page,
 * where it can be downloaded and played offline; kind 1 retries playback where it failed; kind 2
 * closes the sheet and the player.
 */
public final class SheetActionListener implements View.OnClickListener {
    public final FailedPlaybackBottomSheet sheet;
    public final int kind;

    public SheetActionListener(FailedPlaybackBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = sheet.getActivity();
        switch (kind) {
            case 0:
                Toast.makeText(view.getContext(), "Download it from its page, then play it from your downloads", Toast.LENGTH_LONG).show();
                sheet.dismiss();
                if (activity != null) {
                    activity.finish();
                }
                break;
            case 1:
                sheet.dismiss();
                // Retry only reaches the player when the sheet sits over WatchingMediaActivity.
                // Under any other activity the sheet just closes.
                if (activity instanceof WatchingMediaActivity) {
                    WatchingMediaActivity watching = (WatchingMediaActivity) activity;
                    // Counts each retry press on the activity before playback is attempted again.
                    watching.retryCount++;
                    if (watching.player != null) {
                        // prepare() after an error loads again from the position where it failed.
                        watching.player.prepare();
                        watching.player.setPlayWhenReady(true);
                    } else {
                        // When there is no player instance, prepareAndPlay is used instead of
                        // preparing the existing player.
                        watching.prepareAndPlay();
                    }
                }
                break;
            // Any kind other than 0 and 1 takes this branch and closes both the sheet and the
            // activity.
            default:
                sheet.dismiss();
                if (activity != null) {
                    activity.finish();
                }
                break;
        }
    }
}
