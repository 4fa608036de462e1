/*
 * Builds a trie keyed by integers. insert adds one level per position from start to end, keyed by
 * keyFor of that position, and stores the value at the last level, replacing any earlier one. With
 * start 0 and end 2, the value sits three levels down.
 */
package unnamed;

import android.util.SparseArray;

public final class NodeTree {
    public final SparseArray children;
    public KeyedValue value;

    public NodeTree(int capacity) {
        this.children = new SparseArray<>(capacity);
    }

    public final void insert(KeyedValue keyedValue, int start, int end) {
        int keyFor = keyedValue.keyFor(start);
        SparseArray sparseArray = this.children;
        NodeTree tree = (NodeTree) sparseArray.get(keyFor);
        if (tree == null) {
            tree = new NodeTree(1);
            sparseArray.put(keyedValue.keyFor(start), tree);
        }
        if (end > start) {
            tree.insert(keyedValue, start + 1, end);
        } else {
            tree.value = keyedValue;
        }
    }
}
