/*
 * Lazily walks the union of two sets: every element of the first, then each element of the second
 * not found in the first. Once both are used up, computeNext sets state to 3 and returns null.
 */
package unnamed;

import java.util.Iterator;

public final class FilteredIterator extends ComputingIterator {
    public final SetUnion owner;
    public final Iterator primary;
    public final Iterator secondary;

    public FilteredIterator(SetUnion owner) {
        super();
        this.owner = owner;
        this.primary = owner.first.iterator();
        this.secondary = owner.second.iterator();
    }

    @Override
    public final Object computeNext() {
        if (this.primary.hasNext()) {
            return this.primary.next();
        }
        // skip elements of the second set already returned from the first
        while (this.secondary.hasNext()) {
            Object element = this.secondary.next();
            SetUnion outer = this.owner;
            // Membership uses the first set's contains, so its equality rules decide duplicates.
            // Example: first {a, b} and second {b, c} yield a, b, c.
            boolean contains = outer.first.contains(element);
            if (contains) continue;
            return element;
        }
        this.state = 3;
        return null;
    }
}
