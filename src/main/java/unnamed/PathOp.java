/*
 * Only holds the ArcShape for that arc; it has no behaviour of its own.
 */
package unnamed;

/**
 * The drawing step of one arc of an ArcPathBuilder: the arc whose shadow is drawn along it.
 */
public final class PathOp {
    public final ArcShape arc;

    public PathOp(ArcShape arc) {
        this.arc = arc;
    }
}
