/*
 * Builds RoundedPolygon shapes. createStar makes a regular polygon whose vertex count comes from a
 * flags bit, and createStarPath lays out alternating outer and inner vertices for a star with the
 * given corner rounding.
 */
package unnamed;

import androidx.graphics.shapes.CornerRounding;
import androidx.graphics.shapes.RoundedPolygon;
import androidx.graphics.shapes.RoundedPolygonKt;

public abstract class StarShapeFactory {
    public static final int DEFAULT_OPTIONS = 0;

    public static RoundedPolygon createStar(int flags) {
        // Bit 0 of flags selects 8 vertices; otherwise the polygon has 10.
        int points = (flags & 1) != 0 ? 8 : 10;
        // Using 1/cos(π/n) as the radius puts the edge midpoints, not the vertices, at distance 1.
        // For 10 vertices, cos(18°) ≈ 0.951, so the radius is ≈ 1.051.
        float cosFactor = 1.0f / ((float) Math.cos(Math.PI / points));
        return RoundedPolygonKt.RoundedPolygon(points, cosFactor, 0.0f, 0.0f, CornerRounding.Unrounded, null);
    }

    public static final RoundedPolygon createStarPath(int points, float innerRadius, CornerRounding style) {
        // getClass() makes a null style fail at once with NullPointerException.
        style.getClass();
        if (innerRadius <= 0.0f) {
            throw new IllegalArgumentException("Star radii must both be greater than 0");
        }
        if (innerRadius >= 1.0f) {
            throw new IllegalArgumentException("innerRadius must be less than radius");
        }
        // Four floats per point: an outer x,y on the unit circle and an inner x,y scaled by
        // innerRadius. For 5 points that makes 20 floats.
        float[] coords = new float[points << 2];
        int coordIndex = 0;
        for (int i = 0; i < points; i++) {
            double angleStep = Math.PI / points;
            // Outer vertices sit at 2πi/points and inner ones halfway between, at (2i+1)π/points;
            // for 5 points that is 0°, 72°, 144°… for the outer ones and 36°, 108°… for the inner
            // ones.
            double outerAngle = 2.0d * angleStep * i;
            coords[coordIndex] = (float) Math.cos(outerAngle);
            coords[coordIndex + 1] = (float) Math.sin(outerAngle);
            double innerAngle = ((i << 1) + 1) * angleStep;
            coords[coordIndex + 2] = innerRadius * (float) Math.cos(innerAngle);
            coords[coordIndex + 3] = innerRadius * (float) Math.sin(innerAngle);
            coordIndex += 4;
        }
        return RoundedPolygonKt.RoundedPolygon(coords, style, null, 0.0f, 0.0f);
    }
}
