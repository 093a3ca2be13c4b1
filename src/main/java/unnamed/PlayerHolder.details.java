package unnamed;

/**
 * Gives a dialog opened from the player access to it: binding is the player's PlayerBinding.
 */
public final class PlayerHolder {
    public final Object binding;

    public PlayerHolder(Object binding) {
        this.binding = binding;
    }
}
