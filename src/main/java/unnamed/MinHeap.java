/*
 * Array-backed binary min-heap of nodes that each record their own array index, so a node can be
 * removed from the middle in logarithmic time without a search. The size is kept in a volatile
 * field and accessed through an atomic updater, so other threads reading it see the latest value.
 * Only remove synchronizes on the heap; add, removeAt and siftUp take no lock themselves.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class MinHeap {
    private volatile int _size$volatile;
    public HeapNode[] heap;
    public static final AtomicIntegerFieldUpdater sizeUpdater = AtomicIntegerFieldUpdater.newUpdater(MinHeap.class, "_size$volatile");

    public final void add(HeapNode heapNode) {
        // The cast means add throws ClassCastException unless this heap is a TaskQueue.
        heapNode.setHeap((TaskQueue) this);
        HeapNode[] a = this.heap;
        if (a == null) {
            a = new HeapNode[4];
            this.heap = a;
        } else if (sizeUpdater.get(this) >= a.length) {
            // Capacity starts at 4 and doubles whenever the array is full: 4, 8, 16.
            a = Arrays.copyOf(a, sizeUpdater.get(this) * 2);
            this.heap = a;
        }
        int size = sizeUpdater.get(this);
        sizeUpdater.set(this, size + 1);
        a[size] = heapNode;
        // Each node keeps its slot index current so it can be removed without a search, and swap
        // updates both indices on every exchange.
        heapNode.index = size;
        siftUp(size);
    }

    public final void remove(HeapNode heapNode) {
        synchronized (this) {
            // A node with no heap has already been removed, so the call does nothing.
            if (heapNode.getHeap() != null) {
                removeAt(heapNode.index);
            }
        }
    }

    public final HeapNode removeAt(int i) {
        HeapNode[] a = this.heap;
        sizeUpdater.set(this, sizeUpdater.get(this) - 1);
        if (i < sizeUpdater.get(this)) {
            // Move the last node into the freed slot, then restore heap order.
            swap(i, sizeUpdater.get(this));
            // A moved node smaller than its parent can only go up; otherwise it sifts down.
            // Example: removing slot 1 of 5 moves slot 4 into slot 1 and compares it with slot 0.
            int parent = (i - 1) / 2;
            if (i > 0 && a[i].compareTo(a[parent]) < 0) {
                swap(i, parent);
                siftUp(parent);
            } else {
                while (true) {
                    int left = i * 2 + 1;
                    if (left >= sizeUpdater.get(this)) {
                        break;
                    }
                    HeapNode[] a2 = this.heap;
                    int child = left;
                    int right = left + 1;
                    // Pick the smaller child; on a tie the left child is kept.
                    if (right < sizeUpdater.get(this) && a2[right].compareTo(a2[left]) < 0) {
                        child = right;
                    }
                    // Stops when the node is no larger than its smaller child, so equal keys are
                    // not moved.
                    if (a2[i].compareTo(a2[child]) <= 0) {
                        break;
                    }
                    swap(i, child);
                    i = child;
                }
            }
        }
        // After the decrement, the removed node sits in the old last slot. It is detached and the
        // slot cleared so the array keeps no reference to it.
        HeapNode removed = a[sizeUpdater.get(this)];
        removed.setHeap(null);
        removed.index = -1;
        a[sizeUpdater.get(this)] = null;
        return removed;
    }

    public final void siftUp(int i) {
        int parent;
        for (; i > 0; i = parent) {
            HeapNode[] a = this.heap;
            parent = (i - 1) / 2;
            HeapNode parentNode = a[parent];
            HeapNode node = a[i];
            // Stops once the parent is less than or equal to the node, so the loop ends at the
            // first ordered pair.
            if (parentNode.compareTo(node) <= 0) {
                break;
            }
            swap(i, parent);
        }
    }

    public final void swap(int n, int n2) {
        HeapNode[] a = this.heap;
        HeapNode heapNode = a[n2];
        HeapNode heapNode2 = a[n];
        a[n] = heapNode;
        a[n2] = heapNode2;
        heapNode.index = n;
        heapNode2.index = n2;
    }
}
