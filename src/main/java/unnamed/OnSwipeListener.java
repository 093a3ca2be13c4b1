package unnamed;

/**
 * Set on com.renlera.views.SwipeableFrameLayout; the layout reads the tab owner from the
 * FilterSelectionListener that implements it.
 */
public interface OnSwipeListener {
}
