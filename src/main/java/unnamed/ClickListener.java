/*
 * Each kind reads and updates fields of one MediaDetailsBottomSheet and checks every view for null
 * before using it. Kind 0 restarts the trailer in the existing player or builds a new player. Kind
 * 1 flips the stored sound preference and copies the result to the player and the mute button.
 * Kind 2 checks the report text, locks the form and queues a MediaDetailsRequest, whose responses
 * go to DetailsResponseListener kinds 6 and 7.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.renlera.R;
import com.renlera.frag.MediaDetailsBottomSheet;

/**
 * Click listener of the details sheet: 0 replays the ended trailer, 1 mutes or unmutes it, 2 sends
 * the problem report (an empty report is refused).
 */
public final class ClickListener implements View.OnClickListener {
    public final MediaDetailsBottomSheet sheet;
    public final int kind;

    public ClickListener(MediaDetailsBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                if (sheet.trailerEndedOverlay != null) sheet.trailerEndedOverlay.setVisibility(View.GONE);
                if (sheet.player != null) {
                    // Seeking to position 0 of item 0 and setting play-when-ready replays from the
                    // start without rebuilding the player.
                    sheet.player.seekTo(0, 0);
                    sheet.player.setPlayWhenReady(true);
                } else {
                    // With no player yet, a replay means building one from scratch.
                    sheet.initializePlayer();
                }
                break;
            case 1: {
                // The preference holds true while the trailer plays with sound, as initializePlayer reads it.
                boolean soundOn = sheet.player != null ? sheet.player.getVolume() > 0f
                        : PreferenceManager.getDefaultSharedPreferences(sheet.getContext()).getBoolean(sheet.getString(R.string.key_trailer_player_volume), true);
                // Example: a player volume of 0.6 counts as sound on, so the flip stores false and
                // sets volume 0; the next click reads 0, stores true and restores sheet.volume, or
                // 1 when that is 0.
                soundOn = !soundOn;
                PreferenceManager.getDefaultSharedPreferences(sheet.getContext()).edit()
                        .putBoolean(sheet.getString(R.string.key_trailer_player_volume), soundOn).apply();
                if (sheet.player != null) sheet.player.setVolume(soundOn ? (sheet.volume > 0f ? sheet.volume : 1f) : 0f);
                if (sheet.muteButton != null) {
                    // With sound on, the button shows volume_off tinted main_red; with sound off,
                    // it shows volume_up tinted colorSuccessGreen.
                    sheet.muteButton.setImageDrawable(ContextCompat.getDrawable(sheet.requireContext(),
                            soundOn ? R.drawable.volume_off_24dp_white : R.drawable.volume_up_24dp_white));
                    sheet.muteButton.setColorFilter(ContextCompat.getColor(sheet.requireContext(),
                            soundOn ? R.color.main_red : R.color.colorSuccessGreen), PorterDuff.Mode.SRC_IN);
                }
                break;
            }
            case 2: {
                // Without a context or the edit text the click is ignored.
                if (sheet.getContext() == null || sheet.reportProblemEditText == null) break;
                CharSequence text = sheet.reportProblemEditText.getText();
                // Text made only of whitespace counts as empty: the error is shown on the input
                // layout and no request is sent.
                if (text == null || text.toString().trim().isEmpty()) {
                    if (sheet.reportProblemInputLayout != null) {
                        sheet.reportProblemInputLayout.setError(sheet.getString(R.string.report_problem_empty));
                    }
                    break;
                }
                // The progress bar is shown and the button disabled before the request is queued,
                // so a second tap cannot queue another report meanwhile.
                if (sheet.reportProgressBar != null) sheet.reportProgressBar.setVisibility(View.VISIBLE);
                if (sheet.reportProblemButton != null) sheet.reportProblemButton.setEnabled(false);
                MediaDetailsRequest request = new MediaDetailsRequest(sheet, AppUtils.REPORT_PROBLEM_URL,
                        new DetailsResponseListener(sheet, 6), new DetailsResponseListener(sheet, 7), 1);
                RequestQueueProvider.getInstance(sheet.getContext()).add(request);
                break;
            }
            default:
                break;
        }
    }
}
