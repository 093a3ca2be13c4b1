/*
 * Joins BaseInterface and MixinInterface into one type and adds no members of its own.
 */
package unnamed;

public interface CombinedInterface extends BaseInterface, MixinInterface {}
