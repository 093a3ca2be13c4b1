/*
 * Marker interface that adds nothing beyond what SerializerBase declares.
 */
package unnamed;

public interface ExtensibleSerializer extends SerializerBase {
}
