/*
 * Adds no members, so implementers take on only MovieSourceBase.
 */
package unnamed;

public interface MovieCatalog extends MovieSourceBase {

}
