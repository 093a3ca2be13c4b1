/*
 * Supplies a new, empty ArrayList with initial capacity 2 on each get() call.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class ArrayListSupplier implements Supplier, Serializable {
    public final int expectedValuesPerKey;

    public ArrayListSupplier() {
        // The fixed capacity 2 goes through the same non-negative check that a caller-supplied
        // value would.
        FontRequestCallback.checkNonnegative(2, "expectedValuesPerKey");
        this.expectedValuesPerKey = 2;
    }

    @Override
    public Object get() {
        return new ArrayList<>(expectedValuesPerKey);
    }

}
