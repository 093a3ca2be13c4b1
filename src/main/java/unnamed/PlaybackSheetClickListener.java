/*
 * Click handler for the failed-playback sheet that tries one player and falls back to loading that
 * player's links.
 */
package unnamed;

import android.view.View;

import com.renlera.frag.FailedPlaybackBottomSheet;

public final class PlaybackSheetClickListener implements View.OnClickListener {

    public final int index;
    public final FailedPlaybackBottomSheet sheet;

    public PlaybackSheetClickListener(FailedPlaybackBottomSheet sheet, int index) {
        this.index = index;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View it) {
        // Index 0 uses player 1, index 1 uses player 2, and any other index uses player 3.
        // loadPlayerLinks runs only when playWithPlayer returns false.
        switch (this.index) {
            case 0:
                if (!this.sheet.playWithPlayer(1)) {
                    this.sheet.loadPlayerLinks(1);
                }
                break;
            case 1:
                if (!sheet.playWithPlayer(2)) {
                    sheet.loadPlayerLinks(2);
                }
                break;
            default:
                if (!this.sheet.playWithPlayer(3)) {
                    this.sheet.loadPlayerLinks(3);
                }
        }
    }
}
