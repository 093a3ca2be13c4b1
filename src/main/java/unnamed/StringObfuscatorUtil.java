/*
 * A static helper that cannot be instantiated. Its single method always throws an unchecked
 * RuntimeException that carries the given code.
 */
package unnamed;

/**
 * Stops a screen that is not allowed on this install, as ThrowingExtractorsFactory.throwRuntime
 * does elsewhere: the code is the message, so a crash report tells which gate it was.
 */
public final class StringObfuscatorUtil {
    private StringObfuscatorUtil() {
    }

    public static void handle(String code) {
        // Never returns normally, so code after a call to handle does not run.
        throw new RuntimeException(code);
    }
}
