/*
 * Inserts bytes into the wrapped stream. Bytes 0–1 come from the wrapped stream, output positions
 * 2–30 come from EXIF_HEADER, position 31 is the orientation byte, and everything after that is
 * the rest of the wrapped stream. bytesRead is the output position, and read(),
 * read(byte[],int,int) and skip all share it. Mark and reset are refused because the inserted
 * bytes cannot be replayed.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Inserts an EXIF segment carrying the given orientation after the first two bytes of the wrapped stream.
 */
public final class ExifOrientationStream extends FilterInputStream {
    public static final byte[] EXIF_HEADER = new byte[]{-1, -31, 0, 28, 69, 120, 105, 102, 0, 0, 77, 77, 0, 0, 0, 0, 0, 8, 0, 1, 1, 18, 0, 2, 0, 0, 0, 1, 0};
    /**
     * With a 29-byte header this is 31, the output index of the orientation byte.
     */
    public static final int ORIENTATION_POSITION = 2 + EXIF_HEADER.length;
    public final byte orientation;
    public int bytesRead;

    public ExifOrientationStream(InputStream in, int orientation) {
        super(in);
        // Only values from -1 through 8 are accepted before the byte is stored.
        if (orientation < -1 || orientation > 8) {
            ErrorUtils.fail(StringHelper.concat(orientation, "Cannot add invalid orientation: "));
            throw null;
        }

        this.orientation = (byte) orientation;
    }

    @Override
    public void mark(int readLimit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() throws IOException {
        int result;
        // Positions 0–1 and 32 onward go to the wrapped stream.
        if (bytesRead < 2 || bytesRead > ORIENTATION_POSITION) {
            result = super.read();
        } else if (bytesRead == ORIENTATION_POSITION) {
            result = orientation;
        } else {
            // The mask keeps the result in the 0–255 range that read() must return, so the header
            // byte -1 at position 2 comes out as 255.
            result = EXIF_HEADER[bytesRead - 2] & 0xFF;
        }
        // End of stream (-1) leaves the position unchanged.
        if (result != -1) {
            bytesRead++;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read;
        // Reads may be short, so callers must loop. Each branch stops at a region boundary.
        if (bytesRead > ORIENTATION_POSITION) {
            read = super.read(buffer, offset, length);
        } else if (bytesRead == ORIENTATION_POSITION) {
            // The orientation is returned as a one-byte read on its own.
            buffer[offset] = orientation;
            read = 1;
        } else if (bytesRead < 2) {
            // Read the magic number.
            read = super.read(buffer, offset, 2 - bytesRead);
        } else {
            // Copy the header bytes that precede the orientation.
            read = Math.min(ORIENTATION_POSITION - bytesRead, length);
            // Starting at position 2 with length 100, this copies 29 bytes. The next call then
            // returns only the orientation.
            System.arraycopy(EXIF_HEADER, bytesRead - 2, buffer, offset, read);
        }
        if (read > 0) {
            bytesRead += read;
        }
        return read;
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long skipped = super.skip(byteCount);
        // Skipped bytes advance the position so later reads stay aligned.
        if (skipped > 0) {
            bytesRead += skipped;
        }
        return skipped;
    }
}
