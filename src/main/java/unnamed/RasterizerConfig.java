/*
 * Marker interface that extends CancelableTask and adds no members.
 */
package unnamed;

public interface RasterizerConfig extends CancelableTask {
}
