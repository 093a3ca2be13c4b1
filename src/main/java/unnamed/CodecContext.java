/*
 * Keeps mutable codec state in public fields that callers read and update directly; the class has
 * no logic besides a debugging toString.
 */
package unnamed;

import java.util.Arrays;

public final class CodecContext {

    public byte[] buffer;

    public int readPos;

    public int pos;

    public boolean eof;

    public int ibitWorkArea;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(getClass().getSimpleName()).append("[");
        builder.append("buffer=").append(Arrays.toString(buffer)).append(", ");
        builder.append("currentLinePos=").append(currentLinePos).append(", ");
        builder.append("eof=").append(eof).append(", ");
        builder.append("ibitWorkArea=").append(ibitWorkArea).append(", ");
        builder.append("lbitWorkArea=").append(0).append(", ");
        builder.append("modulus=").append(modulus).append(", ");
        builder.append("pos=").append(pos).append(", ");
        builder.append("readPos=").append(readPos);
        builder.append("]");
        return builder.toString();
    }

    public int currentLinePos;

    public int modulus;
}
