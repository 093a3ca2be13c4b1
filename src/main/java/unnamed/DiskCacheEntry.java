/*
 * Holds the disk cache's state for one key: a clean file, a temporary file and a length for each
 * of the cache's values, sized from the cache's value count.
 */
package unnamed;

import java.io.File;

public final class DiskCacheEntry {
    public final long[] lengths;
    public final File[] cleanFiles;
    public final File[] dirtyFiles;
    public final String key;
    public boolean readable;
    public Editor currentEditor;
    public final DiskLruCache cache;

    public DiskCacheEntry(DiskLruCache cache, String key) {
        this.cache = cache;
        this.key = key;

        int valueCount = cache.valueCount;

        File directory = cache.directory;

        this.lengths = new long[valueCount];
        this.cleanFiles = new File[valueCount];
        this.dirtyFiles = new File[valueCount];

        // For key abc and two values this gives abc.0, abc.0.tmp, abc.1 and abc.1.tmp in the cache
        // directory; cutting the builder back to the key plus the dot keeps each index from being
        // added onto the previous name.
        StringBuilder fileBuilder = new StringBuilder(key).append('.');
        int truncateTo = fileBuilder.length();
        for (int i = 0; i < valueCount; i++) {
            fileBuilder.append(i);
            this.cleanFiles[i] = new File(directory, fileBuilder.toString());
            fileBuilder.append(".tmp");
            this.dirtyFiles[i] = new File(directory, fileBuilder.toString());
            int setTo = truncateTo;
            fileBuilder.setLength(setTo);
        }
    }

    /**
     * Each length is preceded by a space, so lengths {3, 5} give " 3 5", and no values give an
     * empty string.
     */
    public final String lengthsAsString() {
        StringBuilder result = new StringBuilder();
        long[] lengths = this.lengths;

        for (long length : lengths) {
            result.append(' ').append(length);
        }

        return result.toString();
    }
}
