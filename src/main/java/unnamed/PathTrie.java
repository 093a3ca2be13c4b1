/*
 * Trie keyed by the ints of a KeySequence, where the node reached by a sequence's last key stores
 * the whole sequence.
 */
package unnamed;

import android.util.SparseArray;

public final class PathTrie {
    public final SparseArray children;
    public KeySequence value;

    public PathTrie(int initialCapacity) {
        this.children = new SparseArray(initialCapacity);
    }

    /**
     * Walks positions index through rightIndex inclusive, adding missing children. For example,
     * insert(seq, 0, 2) goes three levels deep and sets value on the third node, replacing any
     * earlier value there.
     */
    public final void insert(KeySequence path, int index, int rightIndex) {
        PathTrie child;
        int i = path.get(index);
        if (this.children == null) {
            child = null;
        } else {
            child = (PathTrie) this.children.get(i);
        }
        if (child == null) {
            child = new PathTrie(1);
            this.children.put(path.get(index), child);
        }
        if (rightIndex > index) {
            child.insert(path, index + 1, rightIndex);
        } else {
            child.value = path;
        }
    }
}
