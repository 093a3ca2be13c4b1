/*
 * Produces one of three results, chosen by mode, for a SharedFileOwner. Mode 0 and the default
 * branch each build a file beside holder.file by appending a suffix to its path, then pass it to
 * SharedFileOwner.prepareFile. Mode 1 depends on mode 0: it builds a fresh mode-0 instance to get
 * the counter file, then maps that file into a native SharedCounter. Any throwable is rethrown
 * through sneakyThrow, so checked I/O failures leave invoke undeclared.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import androidx.datastore.core.NativeSharedCounter;

import java.io.File;
import java.io.IOException;

public final class DataStoreCounterFunction extends LambdaFunction implements Initializer {
    public final int mode;
    public final SharedFileOwner holder;
    public DataStoreCounterFunction(SharedFileOwner owner, int i) {
        super(0);
        this.mode = i;
        this.holder = owner;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.mode) {
                case 0:
                    // The suffix is appended as plain text with no separator, so the new file sits
                    // in the same directory as holder.file.
                    String absolutePath = this.holder.file.getAbsolutePath();
                    SharedFileOwner holder = this.holder;
                    String str = holder.counterSuffix;
                    File file = new File(absolutePath + str);
                    SharedFileOwner.prepareFile(holder, file);
                    return file;
                case 1:
                    // The native library has to be loaded before any NativeSharedCounter call
                    // below.
                    System.loadLibrary("datastore_shared_counter");
                    File file2 = (File) new DataStoreCounterFunction(this.holder, 0).invoke();
                    ParcelFileDescriptor parcelFileDescriptor = null;
                    SharedCounter counter;
                    try {
                        // The finally block closes the descriptor whether truncation and mapping
                        // succeed or throw.
                        parcelFileDescriptor = ParcelFileDescriptor.open(file2, 939524096);
                        int fd = parcelFileDescriptor.getFd();
                        NativeSharedCounter nativeSharedCounter = SharedCounter.NATIVE;
                        // A nonzero truncate result and a negative handle each become an
                        // IOException, so a returned counter always wraps a non-negative handle.
                        if (nativeSharedCounter.nativeTruncateFile(fd) == 0) {
                            long nativeCreateSharedCounter = nativeSharedCounter.nativeCreateSharedCounter(fd);
                            if (nativeCreateSharedCounter >= 0) {
                                counter = new SharedCounter(nativeCreateSharedCounter);
                            } else {
                                throw new IOException("Failed to mmap counter file");
                            }
                        } else {
                            throw new IOException("Failed to truncate counter file");
                        }
                    } finally {
                        if (parcelFileDescriptor != null) {
                            parcelFileDescriptor.close();
                        }
                    }
                    return counter;
                default:
                    // Same steps as mode 0, but with auxiliarySuffix in place of counterSuffix.
                    String absolutePath2 = this.holder.file.getAbsolutePath();
                    SharedFileOwner holder2 = this.holder;
                    String str2 = holder2.auxiliarySuffix;
                    File file3 = new File(absolutePath2 + str2);
                    SharedFileOwner.prepareFile(holder2, file3);
                    return file3;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions from the file operations without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
