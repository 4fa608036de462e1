/*
 * Geometry for rounding the corner at pointB between its neighbours pointA and pointC, with each
 * point packed into a long. The constructor derives unit directions from the corner toward each
 * neighbour and a tangent length for a corner radius of startWidth. getWidthAt ramps a width along
 * the distance from the corner, and createCurvePath builds a four-point curve.
 */
package unnamed;

public final class StrokeSegment {
    public final long dirAB;
    public final long dirCB;
    public long lastOffset;
    public final long pointA;
    public final long pointB;
    public final long pointC;
    public final float startWidth;
    public final float endWidth;
    public final float tangentLength;

    public StrokeSegment(long pointA, long pointB, long pointC, StrokeStyle strokeStyle) {
        this.pointA = pointA;
        this.pointB = pointB;
        this.pointC = pointC;
        this.dirAB = VectorMath.normalize(VectorMath.subtract(pointA, pointB));
        this.dirCB = VectorMath.normalize(VectorMath.subtract(pointC, pointB));
        this.startWidth = strokeStyle != null ? strokeStyle.startWidth : 0.0f;
        this.endWidth = strokeStyle != null ? strokeStyle.endWidth : 0.0f;
        float cosine = VectorMath.dot(this.dirAB, this.dirCB);
        float pi = VectorMath2.PI;
        float sine = (float)Math.sqrt(1.0f - cosine * cosine);
        // (1 + cos) / sin is the cotangent of half the angle, so this is the distance from the
        // corner to where a circle of radius startWidth touches both sides: a right angle gives
        // startWidth, 60 degrees about 1.73 times it. Near-straight or folded-back corners, and a
        // NaN sine from rounding, give 0.
        this.tangentLength = sine > 0.001 ? (cosine + 1.0f) * this.startWidth / sine : 0.0f;
        this.lastOffset = gq1.a(0.0f, 0.0f);
    }

    public static PathData createCurvePath(float distance, float fraction, long origin, long corner, long control, long opposite, long anchor, float reach) {
        long direction = VectorMath.normalize(VectorMath.subtract(corner, origin));
        long start = VectorMath.add(origin, VectorMath.scale(VectorMath.scale(direction, distance), 1.0f + fraction));
        long midpoint = VectorMath.divide(VectorMath.add(control, opposite), 2.0f);
        long target = gq1.a(VectorMath2.lerp(VectorMath.x(control), VectorMath.x(midpoint), fraction), VectorMath2.lerp(VectorMath.y(control), VectorMath.y(midpoint), fraction));
        long end = VectorMath.add(anchor, VectorMath.scale(VectorMath2.normalizedVector(VectorMath.x(target) - VectorMath.x(anchor), VectorMath.y(target) - VectorMath.y(anchor)), reach));
        long delta = VectorMath.subtract(end, anchor);
        long perpendicular = gq1.a(-VectorMath.y(delta), VectorMath.x(delta));
        // Two 90-degree rotations give anchor minus end, so the intersection below lies on the
        // line through end perpendicular to anchor-to-end, which is the tangent at end of a circle
        // of radius reach around anchor.
        long normal = gq1.a(-VectorMath.y(perpendicular), VectorMath.x(perpendicular));
        float denominator = VectorMath.dot(direction, normal);
        // Intersect the line through the corner with the line through the end point, unless they are near parallel
        gq1 intersection;
        if (!(Math.abs(denominator) < 0.0001f)) {
            float numerator = VectorMath.dot(VectorMath.subtract(end, corner), normal);
            if (!(Math.abs(denominator) < Math.abs(numerator) * 0.0001f)) {
                intersection = new gq1(VectorMath.add(corner, VectorMath.scale(direction, numerator / denominator)));
            } else {
                intersection = null;
            }
        } else {
            intersection = null;
        }
        if (intersection != null) {
            control = intersection.a;
        }
        // The first control point lies two thirds of the way from start to control.
        long firstControl = VectorMath.divide(VectorMath.add(start, VectorMath.scale(control, 2.0f)), 3.0f);
        return new PathData(new float[]{VectorMath.x(start), VectorMath.y(start), VectorMath.x(firstControl), VectorMath.y(firstControl), VectorMath.x(control), VectorMath.y(control), VectorMath.x(end), VectorMath.y(end)});
    }

    public final float getMaxDistance() {
        return (1.0f + this.endWidth) * this.tangentLength;
    }

    /**
     * Returns zero up to tangentLength, then rises linearly to endWidth at getMaxDistance, then
     * stays at endWidth; with tangentLength 10 and endWidth 0.5, the max is 15 and distance 12.5
     * gives 0.25.
     */
    public final float getWidthAt(float distance) {
        if (distance > this.getMaxDistance()) {
            return this.endWidth;
        }
        float tangentLength = this.tangentLength;
        if (distance > tangentLength) {
            return (distance - tangentLength) * this.endWidth / (this.getMaxDistance() - tangentLength);
        }
        return 0.0f;
    }
}
