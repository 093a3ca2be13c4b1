/*
 * Resolves the protobuf ExtensionRegistry class by name once, when this class loads, and keeps the
 * result in a static field that is null if lookup fails.
 */
package unnamed;

public abstract class ExtensionRegistryLookup {
    public static final Class EXTENSION_REGISTRY_CLASS;

    static {
        Class<?> clsResolveExtensionRegistry = null;
        try {
            clsResolveExtensionRegistry = Class.forName("androidx.datastore.preferences.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException unused) {
            // class not on the classpath; stays null
        }
        EXTENSION_REGISTRY_CLASS = clsResolveExtensionRegistry;
    }
}
