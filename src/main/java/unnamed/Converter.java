/*
 * Declares a two-way conversion: convert with a continuation, and revert.
 */
package unnamed;

public interface Converter {
    public Object convert(Continuation continuation, Object value);

    public Object revert(Object value);
}
