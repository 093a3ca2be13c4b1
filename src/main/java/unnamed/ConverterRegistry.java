/*
 * Builds a backend configuration once, at class load. One map ties each source type to its
 * converter or encoder instance, and a second map stays empty; the configuration also holds the
 * shared background executor. Each put into the first map is paired with removing that key from
 * the second, so no type can sit in both.
 */
package unnamed;

import java.util.HashMap;

public abstract class ConverterRegistry {
    public static final BackendConfig CONVERTERS;

    static {
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        TaskExecutor taskExecutor = BackgroundExecutor.executor;
        hashMap.put(ConverterRegistry.class, ValueConverter1.INSTANCE);
        hashMap2.remove(ConverterRegistry.class);
        hashMap.put(SourceType1.class, ValueConverter2.INSTANCE);
        hashMap2.remove(SourceType1.class);
        hashMap.put(SourceType2.class, ValueConverter3.INSTANCE);
        hashMap2.remove(SourceType2.class);
        hashMap.put(SourceType3.class, LogEventEncoder.INSTANCE);
        hashMap2.remove(SourceType3.class);
        hashMap.put(SourceType4.class, ValueConverter4.INSTANCE);
        hashMap2.remove(SourceType4.class);
        hashMap.put(SourceType5.class, ValueConverter5.INSTANCE);
        hashMap2.remove(SourceType5.class);
        hashMap.put(SourceType6.class, ValueConverter6.INSTANCE);
        hashMap2.remove(SourceType6.class);
        // Both maps are copied into new HashMaps before being handed to the configuration.
        CONVERTERS = new BackendConfig(new HashMap(hashMap), new HashMap(hashMap2), taskExecutor, 28);
    }
}
