/*
 * Reads bytes from a shared random-access file handle into a segmented buffer, starting at a
 * position that moves forward after each successful read. Several sources can share one handle.
 * Each close lowers the handle's open-stream count under its lock, and the file itself is closed
 * only when the count reaches zero and the handle is already marked closed. Reads seek and fill
 * while holding the handle's monitor, so sources sharing the handle cannot interleave their seeks.
 * Checked exceptions thrown while reading escape through sneakyThrow.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

public final class FileSource implements ReadableSource {
    /**
     * The file containing the bytes to read.
     */
    public final RandomAccessHandle file;

    /**
     * The next byte to read.
     */
    public long position;
    /**
     * Set by the first close, so later closes return early and never lower the handle's count a
     * second time.
     */
    public boolean closed;
    /**
     * @param file the file containing the bytes to read.
     * @param position the first byte to read from {@code file}.
     */
    public FileSource(RandomAccessHandle file, long position) {
        this.file = file;
        this.position = position;
    }

    @Override
    public void close() throws IOException {
        RandomAccessHandle handle = this.file;
        if (this.closed) {
            return;
        } else {
            // The flag is set before the lock is taken, so a repeated close stops at the check
            // above and does not decrement openStreamCount again.
            closed = true;
            ReentrantLock lock = handle.lock;
            lock.lock();

            try {
                handle.openStreamCount = handle.openStreamCount - 1;
                if (handle.openStreamCount != 0) {
                    return;
                }

                if (!handle.closed) {
                    return;
                }
            } finally {
                lock.unlock();
            }

            // The file is closed after the ReentrantLock is released but inside the handle's
            // monitor, which read also holds while seeking and reading. A read already holding the
            // monitor finishes before the file is closed.
            synchronized (handle) {
                handle.randomAccessFile.close();
            }
        }
    }

    @Override
    public IoTimeout timeout() {
        // Reads from this source have no deadline.
        return IoTimeout.NONE;
    }

    @Override
    public long read(long byteCount, SegmentedBuffer sink) {
        try {
            if (!this.closed) {
                RandomAccessHandle handle = this.file;
                long start = this.position;
                if (byteCount >= 0L) {
                    // end is exclusive: position 100 and byteCount 50 read bytes 100 to 149.
                    long end = byteCount + start;
                    long positionToFetch = start;
                    long result;

                    while (true) {
                        if (positionToFetch < end) {
                            BufferSegment segment = sink.writableSegment(1);
                            byte[] bytesToFetch = segment.data;
                            int startAt = segment.limit;
                            // A pass fills at most the free space left in the segment's 8192-byte
                            // array. For example, limit 8000 with 500 bytes still wanted gives
                            // length 192.
                            int length = (int) Math.min(end - positionToFetch, 8192 - startAt);
                            int returnedBytes;

                            synchronized (handle) {
                                handle.randomAccessFile.seek(positionToFetch);
                                returnedBytes = 0;
                                // RandomAccessFile.read may return fewer bytes than asked, so it
                                // is called until length is filled or end of file is reached. A
                                // pass that reads nothing at end of file yields -1.
                                while (returnedBytes < length) {
                                    int bytesRead = handle.randomAccessFile.read(bytesToFetch, startAt + returnedBytes, length - returnedBytes);
                                    if (bytesRead != -1) {
                                        returnedBytes += bytesRead;
                                        continue;
                                    }
                                    // -1 marks that nothing could be read
                                    if (returnedBytes == 0) {
                                        returnedBytes = -1;
                                    }
                                    break;
                                }
                            }

                            if (returnedBytes != -1) {
                                segment.limit += returnedBytes;
                                long count = returnedBytes;
                                positionToFetch += count;
                                sink.size += count;
                                continue;
                            }

                            // Give back the unused segment
                            if (segment.pos == segment.limit) {
                                // A segment taken for this pass that is still empty is unlinked
                                // and recycled, so the sink never keeps an empty head segment.
                                sink.head = segment.pop();
                                SegmentRecycler.recycle(segment);
                            }
                            // End of stream (-1) is reported only when this call read nothing at
                            // all. Otherwise the bytes already gathered are returned as a partial
                            // count.
                            if (start == positionToFetch) {
                                result = -1L;
                                break;
                            }
                        }
                        // Reached when end is hit, or when end of file interrupts a read that
                        // already gathered some bytes.
                        result = positionToFetch - start;
                        break;
                    }

                    if (result != -1L) {
                        this.position += result;
                    }
                    return result;
                }
                // A negative byteCount is reported through Logger and 0 is returned. A closed
                // source is handled the same way, with a state error.
                Logger.argumentError(ViewUtils.concatWithLong(byteCount, "byteCount < 0: "));
                return 0L;
            }
            Logger.stateError("closed");
            return 0L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so any Throwable propagates unwrapped
        // through a method that declares no checked exceptions.
        throw (T) thrown;
    }
}
