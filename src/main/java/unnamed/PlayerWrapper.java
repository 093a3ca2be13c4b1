/*
 * Wraps a Player in a ForwardingPlayer that overrides nothing, so every call goes straight to the
 * wrapped player.
 */
package unnamed;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.Player;

/** The player as WatchingMediaActivity hands it to its PlayerView. */
public final class PlayerWrapper extends ForwardingPlayer {
    public PlayerWrapper(Player player) {
        super(player);
    }
}
