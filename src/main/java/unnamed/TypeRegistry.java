/*
 * Builds one shared BackendConfig when the class loads: a class-keyed map binding TypeRegistry,
 * TypeEntry and TypeGroup to handler singletons, a second map that ends up empty,
 * BackgroundExecutor's default handler as fallback, and the value 28.
 */
package unnamed;

import java.util.HashMap;

public abstract class TypeRegistry {
    public static final BackendConfig config;

    static {
        // registering a class in the first map removes it from the second
        final HashMap bucketClass = new HashMap();
        final HashMap timeClass = new HashMap();
        final DefaultHandler fallback = BackgroundExecutor.defaultHandler;
        bucketClass.put(TypeRegistry.class, TypeRegistryHandler.INSTANCE);
        timeClass.remove(TypeRegistry.class);
        bucketClass.put(TypeEntry.class, TypeEntryHandler.INSTANCE);
        timeClass.remove(TypeEntry.class);
        bucketClass.put(TypeGroup.class, TypeGroupHandler.INSTANCE);
        timeClass.remove(TypeGroup.class);
        config = new BackendConfig(new HashMap(bucketClass), new HashMap(timeClass), fallback, 28);
    }
}
