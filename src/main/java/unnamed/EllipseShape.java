/*
 * Ellipse element holding its center and radii as Point3 values, with the tag name "ellipse".
 */
package unnamed;

public final class EllipseShape extends MatrixHolderBase {
    public Point3 centerX;
    public Point3 centerY;
    public Point3 radiusX;
    public Point3 radiusY;

    @Override
    public final String tagName() {
        return "ellipse";
    }
}
