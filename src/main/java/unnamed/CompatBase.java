/*
 * An abstract FontFileReader subclass that adds no members of its own.
 */
package unnamed;

public abstract class CompatBase extends FontFileReader {
}
