/*
 * Pairs a class with the TypeEncoder used for it, both held in final fields.
 */
package unnamed;

public final class TypeBinding {
    public final Class type;
    public final TypeEncoder handler;

    public TypeBinding(Class cls, TypeEncoder encoderPayloadResolver) {
        this.type = cls;
        this.handler = encoderPayloadResolver;
    }
}
