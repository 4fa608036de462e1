/*
 * A MatrixHolderBase with three Point3 fields, whose tag name is "circle".
 */
package unnamed;

public final class CircleShape extends MatrixHolderBase {
    public Point3 anchor;
    public Point3 edge;
    public Point3 handle;

    @Override
    public final String getTagName() {
        return "circle";
    }
}
