/*
 * Every static helper builds its message from the pieces it is given and then throws, so none of
 * them returns normally. Instances also serve as a Volley error listener and a Play services task
 * failure listener.
 */
package unnamed;

import android.content.Intent;
import android.database.SQLException;

import androidx.media3.database.DatabaseIOException;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnFailureListener;
import com.renlera.activity.WatchingMediaActivity;

import java.io.FileNotFoundException;
import java.security.GeneralSecurityException;

/**
 * Mode 2 is a request's error listener and mode 4 a task's failure listener; neither acts on the
 * failure. The static helpers only build and throw exceptions.
 */
public final class ThrowingExtractorsFactory implements Response.ErrorListener, OnFailureListener {
    public final int mode;

    public ThrowingExtractorsFactory(int mode) {
        this.mode = mode;
    }

    public static void throwUtf8LengthOverflow(long length) {
        // Example: length 3000000000 gives "UTF-8 length does not fit in int: 3000000000".
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + length);
    }

    public static void throwNullSubfield(int index, Object source) {
        // If source is null, toString throws NullPointerException in place of the
        // IllegalStateException.
        throw new IllegalStateException("Source subfield " + index + " is present but null: " + source.toString());
    }

    public static void throwLengthTooLarge(int length, int maxLength) {
        throw new IllegalArgumentException("Length too large: " + length + maxLength);
    }

    public static void throwConcatenatedError(Object first, Object second) {
        // The leading empty string makes this string concatenation, so each Object is shown
        // through String.valueOf, and null appears as "null".
        throw new RuntimeException("" + first + second);
    }

    public static void throwSecurityError(String message) throws GeneralSecurityException {
        throw new GeneralSecurityException(message);
    }

    public static void throwWriteIndexError(int character, int index) {
        // The int is cast to char, so 65 prints as A. Values above 0xFFFF keep only their low 16
        // bits.
        throw new ArrayIndexOutOfBoundsException("Failed writing " + ((char) character) + " at index " + index);
    }

    public static void throwFormattedArgs(String format, Object[] args) {
        // If format and args do not match, String.format throws its own IllegalFormatException
        // first.
        throw new IllegalArgumentException(String.format(format, args));
    }

    public static void throwParameterCountMismatch(Object prefix, int expected, int found, Object detail) {
        // Example: prefix "f", detail ": expected ", expected 2 and found 3 give "f: expected 2
        // parameters found 3".
        throw new IllegalArgumentException("" + prefix + detail + expected + " parameters found " + found);
    }

    public static void throwIllegalArgumentWithValue(String message, double value) {
        // Example: "bad ratio " and 0.5 give "bad ratio 0.5", with the double appended directly
        // after message.
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }

    public static void throwRuntime(String message) {
        throw new RuntimeException(message);
    }

    public static void throwNegativeSerializedSize(int capacity, int size) {
        // capacity only sets the builder's starting size and does not appear in the message. A
        // negative capacity throws NegativeArraySizeException first.
        throw new IllegalStateException(new StringBuilder(capacity).append("serialized size must be non-negative, was ").append(size).toString());
    }

    public static void throwFileNotFound(Object name, String prefix) {
        // sneakyThrow never returns normally, so the outer throw is never reached. Callers get the
        // FileNotFoundException itself, even though no throws clause names it.
        throw sneakyThrow(new FileNotFoundException(new StringBuilder(prefix).append(name).toString()));
    }

    public static void throwIllegalStateWithDetails(String prefix, Object first, Object second, Object third, Object fourth) {
        // The four values are appended in argument order with no separators between them.
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString());
    }

    public static void throwDatabaseIo(SQLException exception) throws DatabaseIOException {
        // The SQLException becomes the cause of a checked DatabaseIOException, which callers must
        // declare, as the throws clause shows.
        throw new DatabaseIOException(exception);
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exception) {
        Intent pendingIntent = WatchingMediaActivity.pendingStartIntent;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError error) {
        String[] strings = AppUtils.STRINGS;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns this cast into a cast to Throwable, so any Throwable passes and is
        // rethrown unchanged.
        throw (T) thrown;
    }
}
