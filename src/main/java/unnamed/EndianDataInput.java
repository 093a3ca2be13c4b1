/*
 * Reads primitive values from a wrapped stream in a selectable byte order and keeps a running
 * count of consumed bytes in bytesRead. Every read goes through the one DataInputStream.
 * readShort, readUnsignedShort, readInt and readLong assemble their bytes one at a time according
 * to byteOrder, which starts big-endian and, being public, can be changed between reads; readFloat
 * and readDouble reuse readInt and readLong. readChar, readUTF and readBoolean defer to
 * DataInputStream and so ignore byteOrder. mark, reset and skipBytes throw, so skipFully is the
 * way to move forward.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class EndianDataInput extends InputStream implements DataInput
{
    public static final ByteOrder littleEndian;
    public static final ByteOrder bigEndian;
    public final DataInputStream dataStream;
    /**
     * Offset as tracked by the read methods: each adds the width it asks for, or, in read(byte[],
     * int, int), the count the stream returned.
     */
    public int bytesRead;
    /**
     * Scratch space for skipFully, allocated on first need and reused afterwards.
     */
    public byte[] skipBuffer;
    public ByteOrder byteOrder;
    
    public EndianDataInput(final InputStream inputStream) {
        this(inputStream, 0);
    }
    
    public EndianDataInput(final byte[] array) {
        this(new ByteArrayInputStream(array), 0);
    }
    
    public EndianDataInput(final InputStream inputStream, final int flags) {
        super();
        final ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
        this.byteOrder = byteOrder;
        this.dataStream = new DataInputStream(inputStream);
        // This calls mark on the wrapped DataInputStream, not the override below, which throws.
        this.dataStream.mark(0);
        this.bytesRead = 0;
        this.byteOrder = byteOrder;
    }
    
    @Override
    public final int available() throws IOException {
        return this.dataStream.available();
    }
    
    /**
     * Loops until exactly count bytes are consumed; a count of zero or less consumes nothing.
     */
    public final void skipFully(final int count) throws IOException {
        int skipped = 0;
        while (skipped < count) {
            final int remaining = count - skipped;
            final DataInputStream dataStream = this.dataStream;
            int step = (int)dataStream.skip(remaining);
            if (step <= 0) {
                // skip() made no progress, so consume the bytes by reading them instead
                if (this.skipBuffer == null) {
                    this.skipBuffer = new byte[8192];
                }
                // Reads at most one buffer's worth per pass, so skipping 10000 bytes this way
                // takes a read of up to 8192 and then one of up to the remaining 1808, or more
                // passes if read returns fewer.
                final int min = Math.min(8192, remaining);
                step = dataStream.read(this.skipBuffer, 0, min);
                // Only a real end of stream stops the loop early; a short skip or a short read
                // just loops again.
                if (step == -1) {
                    throw new EOFException(ViewUtils.concatWithInt(count, "Reached EOF while skipping ", " bytes."));
                }
            }
            skipped += step;
        }
        // bytesRead is updated once, after the whole count has been consumed.
        this.bytesRead += skipped;
    }
    
    @Override
    public final void mark(final int readLimit) {
        throw new UnsupportedOperationException("Mark is currently unsupported");
    }
    
    @Override
    public final int read() throws IOException {
        ++this.bytesRead;
        return this.dataStream.read();
    }
    
    @Override
    public final boolean readBoolean() throws IOException {
        ++this.bytesRead;
        return this.dataStream.readBoolean();
    }
    
    @Override
    public final byte readByte() throws IOException {
        ++this.bytesRead;
        final int read = this.dataStream.read();
        // Unlike read(), which returns -1 at end of stream, this throws EOFException.
        if (read >= 0) {
            return (byte)read;
        }
        throw new EOFException();
    }
    
    @Override
    public final char readChar() throws IOException {
        this.bytesRead += 2;
        return this.dataStream.readChar();
    }
    
    @Override
    public final double readDouble() throws IOException {
        return Double.longBitsToDouble(this.readLong());
    }
    
    @Override
    public final float readFloat() throws IOException {
        return Float.intBitsToFloat(this.readInt());
    }
    
    @Override
    public final void readFully(final byte[] b) throws IOException {
        this.bytesRead += b.length;
        this.dataStream.readFully(b);
    }
    
    @Override
    public final int readInt() throws IOException {
        this.bytesRead += 4;
        final DataInputStream dataStream = this.dataStream;
        final int read = dataStream.read();
        final int read2 = dataStream.read();
        final int read3 = dataStream.read();
        final int read4 = dataStream.read();
        // read() returns 0 to 255 or -1, so the OR of the four values is negative exactly when at
        // least one read hit end of stream.
        if ((read | read2 | read3 | read4) < 0) {
            throw new EOFException();
        }
        // For bytes 01 02 03 04 in that order, little-endian gives 0x04030201 and big-endian gives
        // 0x01020304; == works here because ByteOrder has only these two instances.
        if (this.byteOrder == EndianDataInput.littleEndian) {
            return (read4 << 24) + (read3 << 16) + (read2 << 8) + read;
        }
        if (this.byteOrder == EndianDataInput.bigEndian) {
            return (read << 24) + (read2 << 16) + (read3 << 8) + read4;
        }
        // Only a null byteOrder reaches this point.
        AnimationLogger.reportInvalid(this.byteOrder, "Invalid byte order: ");
        return 0;
    }
    
    @Override
    public final String readLine() {
        return null;
    }
    
    @Override
    public final long readLong() throws IOException {
        this.bytesRead += 8;
        final DataInputStream dataStream = this.dataStream;
        final int read = dataStream.read();
        final int read2 = dataStream.read();
        final int read3 = dataStream.read();
        final int read4 = dataStream.read();
        final int read5 = dataStream.read();
        final int read6 = dataStream.read();
        final int read7 = dataStream.read();
        final int read8 = dataStream.read();
        if ((read | read2 | read3 | read4 | read5 | read6 | read7 | read8) < 0) {
            throw new EOFException();
        }
        if (this.byteOrder == EndianDataInput.littleEndian) {
            // Each byte is widened to long before shifting; an int shifted by 56 would in effect
            // be shifted by 24, since int shift counts are taken modulo 32.
            return ((long)read8 << 56) + ((long)read7 << 48) + ((long)read6 << 40) + ((long)read5 << 32) + ((long)read4 << 24) + ((long)read3 << 16) + ((long)read2 << 8) + (long)read;
        }
        if (this.byteOrder == EndianDataInput.bigEndian) {
            return ((long)read << 56) + ((long)read2 << 48) + ((long)read3 << 40) + ((long)read4 << 32) + ((long)read5 << 24) + ((long)read6 << 16) + ((long)read7 << 8) + read8;
        }
        AnimationLogger.reportInvalid(this.byteOrder, "Invalid byte order: ");
        return 0L;
    }
    
    @Override
    public final short readShort() throws IOException {
        this.bytesRead += 2;
        final DataInputStream dataStream = this.dataStream;
        final int read = dataStream.read();
        final int read2 = dataStream.read();
        if ((read | read2) < 0) {
            throw new EOFException();
        }
        if (this.byteOrder == EndianDataInput.littleEndian) {
            // The cast keeps the low 16 bits, so bytes FE FF read little-endian make 0xFFFE and
            // come back as -2, while readUnsignedShort returns 65534 for the same input.
            return (short)((read2 << 8) + read);
        }
        if (this.byteOrder == EndianDataInput.bigEndian) {
            return (short)((read << 8) + read2);
        }
        AnimationLogger.reportInvalid(this.byteOrder, "Invalid byte order: ");
        return 0;
    }
    
    @Override
    public final String readUTF() throws IOException {
        this.bytesRead += 2;
        return this.dataStream.readUTF();
    }
    
    @Override
    public final int readUnsignedByte() throws IOException {
        ++this.bytesRead;
        return this.dataStream.readUnsignedByte();
    }
    
    @Override
    public final int readUnsignedShort() throws IOException {
        this.bytesRead += 2;
        final DataInputStream dataStream = this.dataStream;
        final int read = dataStream.read();
        final int read2 = dataStream.read();
        if ((read | read2) < 0) {
            throw new EOFException();
        }
        if (this.byteOrder == EndianDataInput.littleEndian) {
            return (read2 << 8) + read;
        }
        if (this.byteOrder == EndianDataInput.bigEndian) {
            return (read << 8) + read2;
        }
        AnimationLogger.reportInvalid(this.byteOrder, "Invalid byte order: ");
        return 0;
    }
    
    @Override
    public final void reset() {
        throw new UnsupportedOperationException("Reset is currently unsupported");
    }
    
    @Override
    public final int skipBytes(final int count) {
        throw new UnsupportedOperationException("skipBytes is currently unsupported");
    }
    
    @Override
    public final void readFully(final byte[] b, final int off, final int len) throws IOException {
        this.bytesRead += len;
        this.dataStream.readFully(b, off, len);
    }
    
    @Override
    public final int read(final byte[] b, final int off, final int len) throws IOException {
        final int read = this.dataStream.read(b, off, len);
        this.bytesRead += read;
        return read;
    }
    
    static {
        littleEndian = ByteOrder.LITTLE_ENDIAN;
        bigEndian = ByteOrder.BIG_ENDIAN;
    }
}
