/*
 * GraphStatus whose name is GRAPH_STOPPED.
 */
package unnamed;

public final class GraphStoppedReason extends GraphStatus {
    /**
     * Shared instance of that status.
     */
    public static final GraphStoppedReason GRAPH_STOPPED = new GraphStoppedReason("GRAPH_STOPPED");

    public GraphStoppedReason(String str) {
        super(str);
    }
}
