/*
 * Path handling over raw bytes: it recognises roots (a leading "/", a drive such as "C:\", or a
 * "\\server" prefix), joins a base path with a child, and rebuilds paths segment by segment.
 * resolve picks a separator and concatenates, then hands the bytes to buildPath. buildPath copies
 * the root, splits the rest on either slash, drops "." and empty segments, and folds ".." when
 * asked to normalize. The static byte sequences built once at class load are shared by all
 * comparisons.
 */
package unnamed;

import java.util.ArrayList;

public abstract class PathKt {
    /**
     * slashBackslash is the two-byte set passed to indexOfAny so either separator ends a segment.
     */
    public static final ByteSequence slash;
    public static final ByteSequence backslash;
    public static final ByteSequence slashBackslash;
    public static final ByteSequence dot;
    public static final ByteSequence dotDot;

    static {
        ByteSequence empty = ByteSequence.EMPTY;
        slash = ParcelReader.fromUtf8("/");
        backslash = ParcelReader.fromUtf8("\\");
        slashBackslash = ParcelReader.fromUtf8("/\\");
        dot = ParcelReader.fromUtf8(".");
        dotDot = ParcelReader.fromUtf8("..");
    }

    /**
     * Returns the root prefix length, or -1 for a relative path. Examples: "/usr" gives 1, "C:\x"
     * gives 3, and "\\srv\share" gives 5 (the next backslash after index 2). "\\srv" with no later
     * backslash gives its full size, a single leading "\" gives 1, and "C:x" gives -1.
     */
    public static final int rootLength(FilePath path) {
        ByteSequence bytes = path.bytes;
        if (bytes.size() == 0) {
            return -1;
        }
        if (bytes.getByte(0) == 47) {
            return 1;
        }
        if (bytes.getByte(0) != 92) {
            // A drive root needs three bytes, a letter in a–z or A–Z ('{' and '[' follow 'z' and
            // 'Z'), then ':' (58) and '\' (92).
            return bytes.size() > 2 && bytes.getByte(1) == 58 && bytes.getByte(2) == 92 && (('a' <= (char) bytes.getByte(0) && ((char) bytes.getByte(0)) < '{') || ('A' <= (char) bytes.getByte(0) && ((char) bytes.getByte(0)) < '[')) ? 3 : -1;
        }
        if (bytes.size() > 2 && bytes.getByte(1) == 92) {
            ByteSequence separator = backslash;
            separator.getClass();
            int index = bytes.indexOf(2, separator.toByteArray());
            return index == -1 ? bytes.size() : index;
        }
        return 1;
    }

    public static final FilePath resolve(FilePath base, FilePath child, boolean normalize) {
        child.getClass();
        // An absolute child, or one that volumeLetter() reports a letter for, is returned
        // unchanged and the base is ignored.
        if (rootLength(child) != -1 || child.volumeLetter() != null) {
            return child;
        }
        // The separator is taken from the base, then from the child, then from FilePath.SEPARATOR.
        ByteSequence separator = findSlash(base);
        if (separator == null) {
            separator = findSlash(child);
            if (separator == null) {
                separator = slashFromString(FilePath.SEPARATOR);
            }
        }
        DataBuffer buffer = new DataBuffer();
        buffer.write(base.bytes);
        // An empty base gets no separator, so the result is just the child; for example, "a/b"
        // with "c" joins to "a/b/c".
        if (buffer.size > 0) {
            buffer.write(separator);
        }
        buffer.write(child.bytes);
        return buildPath(buffer, normalize);
    }

    /**
     * A forward slash wins when both kinds occur; null means the path has neither.
     */
    public static final ByteSequence findSlash(FilePath path) {
        ByteSequence bytes = path.bytes;
        ByteSequence forward = slash;
        if (ByteSequence.find(bytes, forward) != -1) {
            return forward;
        }
        ByteSequence pathBytes = path.bytes;
        ByteSequence back = backslash;
        return ByteSequence.find(pathBytes, back) != -1 ? back : null;
    }

    /**
     * Consumes buffer. Example with normalize on: "/a/b/../c" writes root "/", collects segments a
     * and b, pops b on "..", adds c, and returns "/a/c".
     */
    public static final FilePath buildPath(DataBuffer buffer, boolean normalize) {
        boolean uncRoot;
        boolean hasRoot;
        DataBuffer result = new DataBuffer();
        ByteSequence separator = null;
        int leadingSlashes = 0;
        while (true) {
            // Leading separators are counted and dropped, and the first one read fixes the
            // separator; "///a" therefore keeps a single "/".
            if (buffer.startsWith(slash) || buffer.startsWith(backslash)) {
                byte readByte = buffer.readByte();
                if (separator == null) {
                    separator = slashFromByte(readByte);
                }
                leadingSlashes++;
            } else {
                // Two or more leading separators count as a UNC root only when the first is a
                // backslash, and then two are written back.
                if (leadingSlashes < 2 || !DrawableUtils.areEqual(separator, backslash)) {
                    uncRoot = false;
                } else {
                    uncRoot = true;
                }
                ByteSequence anySlash = slashBackslash;
                if (uncRoot) {
                    separator.getClass();
                    result.write(separator);
                    result.write(separator);
                } else if (leadingSlashes > 0) {
                    separator.getClass();
                    result.write(separator);
                } else {
                    // With no leading separator, the separator comes from the first slash in the
                    // rest of the path, or from the platform default.
                    long slashIndex = buffer.indexOfAny(anySlash);
                    if (separator == null) {
                        if (slashIndex == -1) {
                            separator = slashFromString(FilePath.SEPARATOR);
                        } else {
                            separator = slashFromByte(buffer.byteAt(slashIndex));
                        }
                    }
                    // A drive prefix is only recognised with backslash as separator: "C:\foo"
                    // (slash at index 2) copies "C:\", and "C:foo" copies "C:".
                    if (DrawableUtils.areEqual(separator, backslash) && buffer.size >= 2 && buffer.byteAt(1L) == 58 && (('a' <= (char) buffer.byteAt(0L) && ((char) buffer.byteAt(0L)) < '{') || ('A' <= (char) buffer.byteAt(0L) && ((char) buffer.byteAt(0L)) < '['))) {
                        if (slashIndex == 2) {
                            result.writeFrom(3L, buffer);
                        } else {
                            result.writeFrom(2L, buffer);
                        }
                    }
                }
                // Whatever root was written makes the path rooted, which changes how ".." is
                // handled below.
                if (result.size > 0) {
                    hasRoot = true;
                } else {
                    hasRoot = false;
                }
                ArrayList segments = new ArrayList();
                while (true) {
                    if (buffer.exhausted()) {
                        ByteSequence current = dot;
                        int size = segments.size();
                        for (int i = 0; i < size; i++) {
                            if (i > 0) {
                                result.write(separator);
                            }
                            result.write((ByteSequence) segments.get(i));
                        }
                        // If nothing remains, for example "" or "a/..", the result is ".".
                        if (result.size == 0) {
                            result.write(current);
                        }
                        long length = result.size;
                        return new FilePath(result.readBytes(length));
                    }
                    long next = buffer.indexOfAny(anySlash);
                    // The last segment runs to the end of the buffer; otherwise the separator
                    // after the segment is consumed.
                    ByteSequence segment = next == -1 ? buffer.readBytes(buffer.size) : buffer.readBytes(next);
                    if (next != -1) {
                        buffer.readByte();
                    }
                    ByteSequence parent = dotDot;
                    if (DrawableUtils.areEqual(segment, parent)) {
                        // ".." directly at a root is dropped, so "/.." becomes "/".
                        if (hasRoot && segments.isEmpty()) {
                            continue;
                        }
                        // When normalizing, ".." removes the previous segment unless the path is
                        // relative and that segment is itself ".."; "a/../.." yields "..". Without
                        // normalize, ".." is kept.
                        if (normalize && (hasRoot || (!segments.isEmpty() && !DrawableUtils.areEqual(CollectionUtils.last(segments), parent)))) {
                            // Under a UNC root the first segment, the server name, is never
                            // removed.
                            if (!(uncRoot && segments.size() == 1) && !segments.isEmpty()) {
                                segments.remove(segments.size() - 1);
                            }
                        } else {
                            segments.add(segment);
                        }
                    } else if (!DrawableUtils.areEqual(segment, dot) && !DrawableUtils.areEqual(segment, ByteSequence.EMPTY)) {
                        segments.add(segment);
                    }
                }
            }
        }
    }

    /**
     * Maps byte 47 to slash and 92 to backslash; any other byte goes to Logger.failArgument, and
     * if that returns, null is returned.
     */
    public static final ByteSequence slashFromByte(byte separator) {
        if (separator == 47) {
            return slash;
        }
        if (separator == 92) {
            return backslash;
        }
        Logger.failArgument(MessageFormat.join(separator, "not a directory separator: "));
        return null;
    }

    /**
     * Same mapping for the one-character strings "/" and "\", with the same failure path.
     */
    public static final ByteSequence slashFromString(String separator) {
        if (DrawableUtils.areEqual(separator, "/")) {
            return slash;
        }
        if (DrawableUtils.areEqual(separator, "\\")) {
            return backslash;
        }
        Logger.failArgument(DimensionBehaviorMapper.join("not a directory separator: ", separator));
        return null;
    }

}
