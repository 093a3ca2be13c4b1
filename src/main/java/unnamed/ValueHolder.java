/*
 * Wraps a single object in a final field.
 */
package unnamed;

public final class ValueHolder
{
    public final Object value;
    
    public ValueHolder(final Object value) {
        this.value = value;
    }
}
