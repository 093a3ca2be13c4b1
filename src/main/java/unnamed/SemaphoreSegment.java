/*
 * One fixed-size segment of slots in a linked chain of segments. Taking a slot writes the TAKEN
 * marker and then lets the segment try to remove itself.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreSegment extends CloseCause {
    public final AtomicReferenceArray slots = new AtomicReferenceArray(SemaphoreConfig.SEGMENT_SIZE);

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
    }

    @Override // unnamed.CloseCause
    public final int segmentSize() {
        return SemaphoreConfig.SEGMENT_SIZE;
    }

    @Override // unnamed.CloseCause
    public final void onSlotTaken(int index, ExecutionContext context) {
        this.slots.set(index, SemaphoreConfig.TAKEN);
        // Called after the write, so the removal check sees this slot as taken.
        tryRemove();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + ']';
    }
}
