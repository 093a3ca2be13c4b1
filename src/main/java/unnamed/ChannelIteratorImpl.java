/*
 * Iterates over a channel's received elements in a hasNext/next style, caching one element at a
 * time in state. hasNext2 claims receive positions by atomically incrementing the channel's
 * receive counter, maps each to a segment and cell, and asks the channel to take that cell's
 * value. When the cell has no value yet, it suspends through a cancellable continuation kept in
 * cont, registers this iterator with the cell and retries until an element or a close is seen.
 * next hands out the cached element and resets state, so each next must follow a hasNext2.
 */
package unnamed;

public final class ChannelIteratorImpl implements ChannelIterator {
    /**
     * Channel whose segments, receive counter and close state every call reads.
     */
    public final Channel channel;
    /**
     * Holds UNDEFINED, CLOSED or the element fetched by the last hasNext2 and not yet returned by
     * next.
     */
    public Object state;
    /**
     * Continuation pending while hasNext2 is suspended; set to null once an element or a close has
     * been found.
     */
    public CancellableContinuation cont;

    public ChannelIteratorImpl(Channel channel) {
        this.channel = channel;
        this.state = ChannelConstants.UNDEFINED;
    }

    /**
     * Forwards to the pending continuation when hasNext2 is suspended, and does nothing when cont
     * is null.
     */
    @Override
    public final void onCancellation(CloseCause cause, int index) {
        CancellableContinuation continuation = this.cont;
        if (continuation != null) {
            continuation.onCancellation(cause, index);
        }
    }

    /**
     * Returns true at once if an element is already cached; a cached CLOSED goes through the close
     * check again rather than returning false straight away.
     */
    public final Object hasNext2(Continuation continuation) {
        Object current = this.state;
        Object undefined = ChannelConstants.UNDEFINED;
        if (current != undefined && current != ChannelConstants.CLOSED) {
            return true;
        }
        // Starts the search from the channel's current receive segment and moves it forward only
        // as positions require.
        Segment segment = (Segment) Channel.segmentUpdater.get(this.channel);
        while (true) {
            // Checked before each new position is claimed. A normal close ends iteration with
            // false, and a close with a cause rethrows that cause.
            if (this.channel.isClosedOnReceive()) {
                this.state = ChannelConstants.CLOSED;
                Throwable closeCause = this.channel.getCloseCause();
                if (closeCause == null) {
                    return false;
                }
                int recoveryMode = LocalBuffer.recoveryMode;
                throw sneakyThrow(closeCause);
            }
            // Claims a unique receive position. With segment size s, position p maps to segment
            // p / s and cell p % s. For example, s = 4 and p = 9 give segment 2, cell 1.
            long position = Channel.receiveCounterUpdater.getAndIncrement(this.channel);
            long segmentSize = ChannelConstants.SEGMENT_SIZE;
            long segmentId = position / segmentSize;
            int index = (int) (position % segmentSize);
            // A null lookup result makes the loop claim a fresh position instead of using this
            // one.
            if (segment.id != segmentId) {
                Segment found = this.channel.findSegmentReceive(segmentId, segment);
                if (found == null) {
                    continue;
                }
                segment = found;
            }
            // First attempt passes no waiter, so a ready element is taken without suspending.
            Object result = this.channel.updateCellReceive(segment, index, position, null);
            FoldingFeatureType suspended = ChannelConstants.SUSPENDED;
            if (result != suspended) {
                FoldingFeatureType retry = ChannelConstants.RETRY;
                // RETRY means this cell gave nothing. Its slot is cleaned only when the position
                // is below the channel's receivers counter, and the loop then claims the next
                // position.
                if (result == retry) {
                    if (position < this.channel.getReceiversCounter()) {
                        segment.onSlotCleaned();
                    }
                } else {
                    FoldingFeatureType waiter = ChannelConstants.WAITER;
                    // WAITER means no element is ready, so the caller's continuation is
                    // intercepted and kept in cont before the cell is tried again.
                    if (result == waiter) {
                        CancellableContinuation cancellable = CoroutineUtils.intercepted(ArrayUtils.interceptContinuation(continuation));
                        // Leaving this block early skips resuming the continuation with TRUE.
                        resumed: {
                            try {
                                this.cont = cancellable;
                                // Second attempt on the same cell, now passing this iterator as
                                // the waiter.
                                Object result2 = this.channel.updateCellReceive(segment, index, position, this);
                                if (result2 == suspended) {
                                    // The cell now holds this iterator, so the pending
                                    // continuation gets the segment and index, and the block ends
                                    // without resuming.
                                    onCancellation(segment, index);
                                } else {
                                    if (result2 == retry) {
                                        if (position < this.channel.getReceiversCounter()) {
                                            segment.onSlotCleaned();
                                        }
                                        // Same claim-and-update loop as the outer one, but with
                                        // this iterator as waiter, and a close resumes the
                                        // continuation instead of returning or throwing.
                                        Segment segment2 = (Segment) Channel.segmentUpdater.get(this.channel);
                                        while (true) {
                                            if (this.channel.isClosedOnReceive()) {
                                                // cont is cleared before resuming so onCancellation
                                                // can no longer reach a finished continuation.
                                                CancellableContinuation cancellableContinuation = this.cont;
                                                this.cont = null;
                                                this.state = ChannelConstants.CLOSED;
                                                Throwable closeCause2 = this.channel.getCloseCause();
                                                if (closeCause2 == null) {
                                                    cancellableContinuation.resumeWith(Boolean.FALSE);
                                                    break resumed;
                                                }
                                                cancellableContinuation.resumeWith(new FailureResult(closeCause2));
                                                break resumed;
                                            }
                                            long position2 = Channel.receiveCounterUpdater.getAndIncrement(this.channel);
                                            long segmentSize2 = ChannelConstants.SEGMENT_SIZE;
                                            long segmentId2 = position2 / segmentSize2;
                                            int index2 = (int) (position2 % segmentSize2);
                                            if (segment2.id != segmentId2) {
                                                Segment found2 = this.channel.findSegmentReceive(segmentId2, segment2);
                                                if (found2 == null) {
                                                    continue;
                                                }
                                                segment2 = found2;
                                            }
                                            Object result3 = this.channel.updateCellReceive(segment2, index2, position2, this);
                                            if (result3 == suspended) {
                                                onCancellation(segment2, index2);
                                                break resumed;
                                            }
                                            if (result3 == retry) {
                                                if (position2 < this.channel.getReceiversCounter()) {
                                                    segment2.onSlotCleaned();
                                                }
                                            } else if (result3 == waiter) {
                                                // After the iterator has been offered as waiter, a
                                                // further WAITER answer is treated as impossible.
                                                throw new IllegalStateException("unexpected");
                                            } else {
                                                // Element found: the cell is cleaned, the element is
                                                // cached for next, and the loop breaks to resume
                                                // with TRUE.
                                                segment2.onSlotCleaned();
                                                this.state = result3;
                                                this.cont = null;
                                                break;
                                            }
                                        }
                                    } else {
                                        segment.onSlotCleaned();
                                        this.state = result2;
                                        this.cont = null;
                                    }
                                    cancellable.tryResume(Boolean.TRUE, null);
                                }
                            } catch (Throwable e) {
                                cancellable.cancel();
                                throw e;
                            }
                        }
                        // Returns the continuation's result, which reflects the resume above
                        // whenever one happened.
                        return cancellable.getResult();
                    }
                    // Any other result is the element itself, so it is cached and true is returned
                    // without suspending.
                    segment.onSlotCleaned();
                    this.state = result;
                    return true;
                }
            } else {
                Logger.log("unreachable");
                return null;
            }
        }
    }

    /**
     * Returns the cached element and resets state to UNDEFINED, so a second next without hasNext2
     * reaches the log path and returns null. A cached CLOSED rethrows the channel's close cause
     * instead.
     */
    public final Object next() {
        Object current = this.state;
        Object undefined = ChannelConstants.UNDEFINED;
        if (current != undefined) {
            this.state = undefined;
            if (current == ChannelConstants.CLOSED) {
                Throwable closeCause = this.channel.requireCloseCause();
                int recoveryMode = LocalBuffer.recoveryMode;
                throw sneakyThrow(closeCause);
            }
            return current;
        }
        Logger.log("`hasNext()` has not been invoked");
        return null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets any throwable leave without a throws clause. The
        // RuntimeException return type exists only so callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
