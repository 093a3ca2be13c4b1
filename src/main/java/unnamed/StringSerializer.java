/*
 * Serializer for plain strings that reads with decodeString and writes with encodeString, shared
 * through the INSTANCE singleton.
 */
package unnamed;

public final class StringSerializer implements Serializer {
    public static final StringSerializer INSTANCE;

    public static final PrimitiveSerialDescriptor descriptor;

    @Override
    public final Object deserialize(Decoder decoder) {
        return decoder.decodeString();
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // value must be a String, or the cast throws ClassCastException; null passes the cast and
        // reaches encodeString unchanged.
        String string = (String) (value);
        encoder.encodeString(string);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        INSTANCE = new StringSerializer();
        descriptor = new PrimitiveSerialDescriptor("kotlin.String", SmallBufferPool.POOL_K);
    }

}
