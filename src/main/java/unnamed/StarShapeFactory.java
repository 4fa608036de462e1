package unnamed;

public abstract class StarShapeFactory {
    public static final int DEFAULT_OPTIONS = 0;

    public static PolygonShape createStar(int flags) {
        // Flag bit 1 selects 8 vertices, otherwise 10.
        int points = (flags & 1) != 0 ? 8 : 10;
        // 1/cos(π/n) enlarges the radius so the polygon's edges, not its corners, touch the unit
        // circle: 1.0824 for 8 vertices, 1.0515 for 10.
        float cosFactor = 1.0f / ((float) Math.cos(VectorMath2.PI / points));
        return PolygonBuilder.regular(points, cosFactor, new StrokeStyle(2), null);
    }

    public static final PolygonShape createStarPath(int points, float innerRadius, StrokeStyle style) {
        style.getClass();
        // The outer radius is 1, so the inner radius must lie strictly between 0 and 1.
        if (innerRadius <= 0.0f) {
            Logger2.reportError("Star radii must both be greater than 0");
            return null;
        }
        if (innerRadius >= 1.0f) {
            Logger2.reportError("innerRadius must be less than radius");
            return null;
        }
        // Four floats per point: outer x, y, then inner x, y. 5 points give 20 floats.
        float[] coords = new float[points << 2];
        int coordIndex = 0;
        for (int i = 0; i < points; i++) {
            float angleStep = VectorMath2.PI / points;
            long rotated = VectorMath2.rotateVector(1.0f, 2.0f * angleStep * i);
            coords[coordIndex] = VectorMath.xOf(rotated) + 0.0f;
            coords[coordIndex + 1] = VectorMath.yOf(rotated) + 0.0f;
            // Inner vertices sit half a step between outer ones, at angles (2i+1)·π/n.
            long innerRotated = VectorMath2.rotateVector(innerRadius, (((i << 1) + 1) * angleStep));
            coords[coordIndex + 2] = VectorMath.xOf(innerRotated) + 0.0f;
            // The index moves first, so coordIndex - 1 is the inner y slot.
            coordIndex += 4;
            coords[coordIndex - 1] = VectorMath.yOf(innerRotated) + 0.0f;
        }
        return PolygonBuilder.fromVertices(coords, style, null, 0.0f, 0.0f);
    }
}
