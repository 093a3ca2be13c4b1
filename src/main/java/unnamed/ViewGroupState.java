/*
 * Mutable record of a view's current and previous parent and index, plus expanded and animating
 * flags.
 */
package unnamed;

import android.view.ViewGroup;

public final class ViewGroupState {
    public ViewGroup currentParent;
    public int currentIndex;

    public boolean isExpanded;

    public ViewGroup previousParent;
    public int previousIndex;

    public boolean isAnimating;
}
