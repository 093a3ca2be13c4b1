/*
 * Abstract raw Comparator base whose wrapComparator returns a ComparatorWrapper built around this
 * instance.
 */
package unnamed;

import java.util.Comparator;

public abstract class AbstractComparator implements Comparator {
    public AbstractComparator() {
    }

    public AbstractComparator wrapComparator() {
        return new ComparatorWrapper(this);
    }

    public AbstractComparator(int i) {
    }
}
