/*
 * Static one-line wrappers over MediaParser and window-insets platform calls. They add no state or
 * checks, so callers get the platform's own results and exceptions.
 */
package unnamed;

import android.graphics.Insets;
import android.media.MediaParser;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class WindowInsetsHelper {
    public static int readFromInput(MediaParser.InputReader inputReader, byte[] buffer, int offset, int length) throws java.io.IOException {
        // Returns what InputReader.read returns: the number of bytes read, or -1 at the end of
        // input.
        return inputReader.read(buffer, offset, length);
    }

    public static void noOp() {
    }

    public static MediaParser.InputReader castToInputReader(Object obj) {
        // Throws ClassCastException when obj is not an InputReader. A null obj passes through as
        // null.
        return (MediaParser.InputReader) obj;
    }

    public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        // typeMask takes WindowInsets.Type bits, and the given insets apply to each type in the
        // mask.
        builder.setInsets(typeMask, insets);
    }

    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }
}
