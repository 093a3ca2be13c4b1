package unnamed;

/**
 * Small merged holder. Kind 0: binding is the PlayerBinding of WatchingMediaActivity's list
 * button, through which MediaItemListDialogFragment reaches the player.
 */
public final class PlayerHolder {
    public final int kind;
    public Object binding;

    public PlayerHolder(Object value, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                this.binding = value;
                break;
        }
    }
}
