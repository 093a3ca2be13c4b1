/*
 * Wraps a list in a final field; the reference is kept exactly as passed in.
 */
package unnamed;

import java.util.List;

public final class ListHolder {
    public final List items;

    public ListHolder(List items) {
        this.items = items;
    }
}
