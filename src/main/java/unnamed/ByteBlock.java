/*
 * Immutable carrier that stores a byte array reference with an int offset and a boolean flag.
 */
package unnamed;

public final class ByteBlock {
    public final int offset;
    public final byte[] data;
    public final boolean flag;

    public ByteBlock(byte[] data, int offset, boolean flag) {
        this.offset = offset;
        this.data = data;
        this.flag = flag;
    }
}
