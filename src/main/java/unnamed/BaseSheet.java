/*
 * Abstract subtype of BaseComponent that adds no members.
 */
package unnamed;

public abstract class BaseSheet extends BaseComponent {
}
