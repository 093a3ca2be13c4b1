/*
 * Walks a doubly linked chain of entries from a start entry to an end entry. It follows next links
 * when direction is 0 and previous links otherwise. It is also a removal listener: when an entry
 * is removed mid-walk, it moves its end and next pointers off that entry so the walk continues.
 */
package unnamed;

import java.util.Iterator;

public final class TreeIterator extends RemovalListener implements Iterator {
    public final int direction;
    public LinkedEntry last;
    public LinkedEntry next;

    public TreeIterator(LinkedEntry start, LinkedEntry end, int i) {
        super();
        this.direction = i;
        this.last = end;
        this.next = start;
    }

    @Override // unnamed.RemovalListener
    public final void onRemoved(LinkedEntry entry) {
        boolean z2;
        // If the removed entry is both the next and the last one left, nothing remains, so both
        // pointers are cleared.
        if (this.last == entry && entry == this.next) {
            this.next = null;
            this.last = null;
        }
        LinkedEntry end = this.last;
        // A removed end is replaced by its neighbour on the start side: previous when walking
        // forward, next when walking backward.
        if (end == entry) {
            switch (this.direction) {
                case 0:
                    end = end.previous;
                    break;
                default:
                    end = end.next;
                    break;
            }
            this.last = end;
        }
        LinkedEntry current = this.next;
        if (current == entry) {
            // The removed next entry is skipped by advancing, unless it is the end, in which case
            // the walk stops. For A, B, C walked forward with next at B, removing B sets next to
            // C, while removing C moves the end to B.
            if (current != end && end != null) {
                z2 = true;
            } else {
                z2 = false;
            }
            this.next = null;
            if (z2) {
                entry = advance(current);
            } else {
                entry = null;
            }
            this.next = entry;
        }
    }

    public final LinkedEntry advance(LinkedEntry node) {
        switch (this.direction) {
            case 0:
                return node.next;
            default:
                return node.previous;
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.next != null) {
            return true;
        }
        return false;
    }

    @Override // java.util.Iterator
    public final Object next() {
        boolean z;
        LinkedEntry current = this.next;
        // Advancing stops once the current entry is the end or no end is set. Walking A, B, C
        // forward, next returns A, B and then C, after which hasNext is false.
        if (current != this.last && this.last != null) {
            z = true;
        } else {
            z = false;
        }
        this.next = null;
        LinkedEntry following;
        if (z) {
            following = advance(current);
        } else {
            following = null;
        }
        this.next = following;
        return current;
    }
}
