/*
 * Pairs a TreeNode with an int index so both can be passed or returned together.
 */
package unnamed;

public final class NodeIndexPair {
    public final TreeNode node;
    public final int nodeIndex;

    public NodeIndexPair(TreeNode treeNode, int i) {
        this.node = treeNode;
        this.nodeIndex = i;
    }
}
