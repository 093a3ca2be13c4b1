/*
 * Key to value-collection contract: get returns a Collection, while put and remove take key-value
 * pairs.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

public interface wi1 {
    Collection a();

    Map b();

    Collection get(Object key);

    boolean put(Object key, Object value);

    boolean remove(Object key, Object value);

    int size();

    Collection values();
}
