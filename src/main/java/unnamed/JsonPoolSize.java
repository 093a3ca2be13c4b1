package unnamed;

public abstract class JsonPoolSize {
    public static final int poolSize;

    // Falls back to the default when the property is unset or not a number.
    static {
        Object parsed;
        try {
            String property = System.getProperty("kotlinx.serialization.json.pool.size");
            // Throws NullPointerException when the property is unset, so that case goes through
            // the catch.
            property.getClass();
            parsed = StringParser.toIntOrNull(property);
        } catch (Throwable e) {
            parsed = new CloseFailure(e);
        }
        if (parsed instanceof CloseFailure) {
            parsed = null;
        }
        Integer num = (Integer) parsed;
        // 2097152 is 2 * 1024 * 1024.
        poolSize = num != null ? num.intValue() : 2097152;
    }
}
