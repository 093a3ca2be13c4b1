/*
 * A list multimap whose backing map is sized for 12 keys and whose per-key ArrayList starts with
 * room for 3 values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class ExpectedSizeMultimap extends AbstractMultimap {
  public final transient int expectedValuesPerKey;

  public ExpectedSizeMultimap() {
    super(BackingMap.withExpectedSize(12));
    FontRequestCallback.checkNonNegative(3, "expectedValuesPerKey");
    this.expectedValuesPerKey = 3;
  }

  @Override
  public final Collection createCollection() {
    return new ArrayList(this.expectedValuesPerKey);
  }
}
