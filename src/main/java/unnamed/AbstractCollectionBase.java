/*
 * Abstract base that joins java.util.Collection with p21 and adds no members of its own.
 */
package unnamed;

import java.util.Collection;

public abstract class AbstractCollectionBase implements Collection, p21 {
}
