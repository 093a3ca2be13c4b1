/*
 * Loading this class runs NativeLibraries.initialize once, from its static initializer.
 */
package unnamed;

public final class NativeLibraryLoader implements NativeInitializer {
    static {
        NativeLibraries.initialize();
    }
}
