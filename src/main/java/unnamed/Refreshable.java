/*
 * One-method interface whose implementers supply a no-argument refresh action.
 */
package unnamed;

public interface Refreshable {
    public void refresh();
}
