package unnamed;

/**
 * Kind 11: the swipe listener of DownloadsContainerFragment's SwipeableFrameLayout; owner is the
 * container fragment whose tab a swipe changes.
 */
public final class FilterSelectionListener implements OnSwipeListener {
    public final Object owner;
    public final int kind;

    public FilterSelectionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
