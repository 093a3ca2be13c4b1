/*
 * Accessibility delegate for a RecyclerView whose getItemDelegate returns the same item delegate,
 * built once per instance.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerAccessibilityDelegate extends RecyclerViewAccessibilityBase {
    /**
     * Field initializers run after the superclass constructor, so this copies whatever the base
     * class left in defaultItemDelegate.
     */
    public final DefaultDelegate defaultDelegate = defaultItemDelegate;
    public final RecyclerView recyclerView;
    public final ViewAccessibilityDelegate itemDelegate = new ViewAccessibilityDelegate(this, 6);

    public RecyclerAccessibilityDelegate(RecyclerView recyclerView) {
        super(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public final AccessibilityDelegateBase getItemDelegate() {
        return this.itemDelegate;
    }
}
