/*
 * Handles taps on the feed header. Kind 1 toggles the trailer player's sound and remembers the
 * last audible volume; every other kind goes to HeaderActionListener.openFeatured.
 */
package unnamed;

import android.view.View;

/**
 * Clicks on the feed header: kind 1 (the playing overlay) mutes or unmutes the trailer; kinds 0
 * (serie) and 2 (movie) open the featured item's details.
 */
public final class HeaderClickListener implements View.OnClickListener {
    public final HomeFeedAdapter adapter;
    public final PlayerFragmentState state;
    public final int kind;

    public HeaderClickListener(HomeFeedAdapter adapter, PlayerFragmentState state, int kind) {
        this.adapter = adapter;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                if (state.player != null) {
                    // Example: at volume 0.6 a tap stores 0.6 and mutes. The next tap sees 0, so
                    // it restores 0.6. If no audible volume was ever stored, unmuting uses 1.
                    float volume = state.player.getVolume();
                    if (volume > 0f) state.savedVolume = volume;
                    state.player.setVolume(volume > 0f ? 0f : (state.savedVolume > 0f ? state.savedVolume : 1f));
                }
                return;
            default:
                HeaderActionListener.openFeatured(adapter, kind == 2);
        }
    }
}
