/*
 * Matrix-holding attribute stored under the key "path" that carries a PathKey segment.
 */
package unnamed;

public final class PathAttribute extends MatrixHolderBase {
    public PathKey pathSegment;

    @Override
    public final String getKey() {
        return "path";
    }
}
