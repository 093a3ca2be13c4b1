/*
 * Carries one value for a callback, storing it in binding or in completer according to kind; the
 * field that is not chosen stays null.
 */
package unnamed;

/**
 * Small merged holder. Kind 0: binding is the PlayerBinding of WatchingMediaActivity's list
 * button, through which MediaItemListDialogFragment reaches the player.
 */
public final class PlayerHolder {
    public final int kind;
    public Object binding;
    public Object completer;

    /**
     * Any kind other than 0 or 2 stores nothing, so both fields stay null while kind still records
     * the number passed.
     */
    public PlayerHolder(Object value, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                this.binding = value;
                break;
            case 2:
                // Kind 2: completer is the CallbackToFutureAdapter.Completer of a worker's
                // request (DispatchAdapter, DispatchingCallback 7, ResponseAdapter), completed
                // once the channel programs are stored.
                this.completer = value;
                break;
        }
    }
}
