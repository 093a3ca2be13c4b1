/*
 * Two final fields, a Player and a kind, with no behavior of its own.
 */
package unnamed;

import androidx.media3.common.Player;

/**
 * Holds what a merged callback acts on. Kind 5: the player that new track selection parameters
 * are applied to (TrackSelectionDialog.applyTrackOverrides).
 */
public final class PlayerCallback {
    public final Player player;
    public final int kind;

    public PlayerCallback(Player player, int kind) {
        this.player = player;
        this.kind = kind;
    }
}
