/*
 * A Collection that also exposes its elements as a Set through elementSet.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public interface Multiset extends Collection {
    Set elementSet();
}
