package unnamed;

import java.util.Set;

public abstract class KeySetProvider {
    /**
     * Delegates to ParcelReader, so callers get whatever set it holds.
     */
    public static Set<int[]> getKeys() {
        return ParcelReader.getKeySet();
    }
}
