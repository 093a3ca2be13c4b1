/*
 * Merges the second map into the first and returns the result. When the second map is empty, the
 * first comes back unchanged. Otherwise a first map that is not mutable is copied before putAll,
 * so callers must use the returned map rather than the one they passed in.
 */
package unnamed;

import java.util.AbstractMap;

public final class MapMerger {
    public static MapBuilder merge(Object object, Object object2) {
        MapBuilder target = (MapBuilder)object;
        AbstractMap other = (MapBuilder)object2;
        if (!other.isEmpty()) {
            if (!target.mutable) {
                target = target.copyMutable();
            }
            target.markMutable();
            if (!other.isEmpty()) {
                target.putAll(other);
            }
        }
        return target;
    }
}
