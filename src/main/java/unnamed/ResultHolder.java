/*
 * View holder for an ItemView that adds nothing to BaseHolder.
 */
package unnamed;

public final class ResultHolder extends BaseHolder {
    public ResultHolder(ItemView v) {
        super(v);
    }
}
