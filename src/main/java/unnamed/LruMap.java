/*
 * Wraps a LinkedHashMap in access order, so iteration starts at the least recently used entry.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LruMap {
public final LinkedHashMap lruMap = new LinkedHashMap(0, 0.75f, true);
}
