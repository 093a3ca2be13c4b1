/*
 * Anything that can hand out a raw, untyped iterator over its elements.
 */
package unnamed;

import java.util.Iterator;

public interface Traversable {
   Iterator iterator();
}
