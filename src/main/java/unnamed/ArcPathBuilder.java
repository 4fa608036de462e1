/*
 * Records a path as straight lines and elliptical arcs in `arcs`, and keeps a parallel list of
 * operations in `pathOps` that also holds the turns between segments. Each addArc or lineTo first
 * calls arcToAngle to turn from the previous heading to the new segment's start heading. It then
 * appends its own operation and moves currentX, currentY and endAngle to the segment's end. Calls
 * must therefore come in path order after reset. buildPath replays only `arcs` into an android
 * Path through a Matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class ArcPathBuilder {
    /**
     * Geometry replayed by buildPath; turning arcs added by arcToAngle go only into pathOps, never
     * here.
     */
    public final ArrayList<PathTransform> arcs = new ArrayList();
    public float currentX;
    public float currentY;
    /**
     * Heading in degrees at the current point, which the next segment turns from; the constructor
     * starts it at 270.
     */
    public float endAngle;
    public final ArrayList pathOps = new ArrayList();
    public float originX;
    public float originY;
    public float startOffset;

    public ArcPathBuilder() {
        reset(0.0f, 0.0f, 270.0f, 0.0f);
    }

    public final void addArc(float f, float f2, float f3, float f4, float f5, float f6) {
        ArcShape arcShape = new ArcShape(f, f2, f3, f4);
        arcShape.startAngle = f5;
        arcShape.sweepAngle = f6;
        this.arcs.add(arcShape);
        PathOp pathOp = new PathOp(arcShape);
        // End angle of the arc as drawn, e.g. start 0 and sweep 90 give 90; the current point
        // below is placed at this angle.
        float f8 = f5 + f6;
        float f9;
        // A negative sweep turns the start and end angles around by half a circle
        if (f6 < 0.0f) {
            // Example: start 90, sweep -90 gives f8 = 0, so the turn targets 270 and the new
            // heading becomes 180.
            f5 = (f5 + 180.0f) % 360.0f;
            f9 = (180.0f + f8) % 360.0f;
        } else {
            f9 = f8;
        }
        arcToAngle(f5);
        this.pathOps.add(pathOp);
        this.endAngle = f9;
        // Point on the ellipse at angle f8, worked out as centre plus half-size times cos or sin:
        // bounds 0,0,100,100 with f8 = 90 give currentX 50 and currentY 100.
        this.currentX = (f3 - f) / 2.0f * (float) Math.cos(Math.toRadians(f8)) + (f + f3) * 0.5f;
        this.currentY = (f4 - f2) / 2.0f * (float) Math.sin(Math.toRadians(f8)) + (f2 + f4) * 0.5f;
    }

    public final void arcToAngle(float f) {
        float f2 = this.endAngle;
        if (f2 != f) {
            // Turn size normalised to a positive angle: heading 270 and target 0 give (0 - 270 +
            // 360) % 360 = 90. Turns over 180 add nothing and leave endAngle unchanged.
            float rem = (f - f2 + 360.0f) % 360.0f;
            if (rem > 180.0f) {
                return;
            }
            // Zero-size bounds at the current point, so this arc only records a change of heading
            // in place.
            ArcShape arcShape = new ArcShape(this.currentX, this.currentY, this.currentX, this.currentY);
            arcShape.startAngle = this.endAngle;
            arcShape.sweepAngle = rem;
            this.pathOps.add(new PathOp(arcShape));
            this.endAngle = f;
        }
    }

    public final void buildPath(Matrix matrix, Path path) {
        for (PathTransform pathTransform : this.arcs) {
            pathTransform.transformPath(matrix, path);
        }
    }

    public final void lineTo(float f, float f2) {
        LineShape lineShape = new LineShape();
        lineShape.x = f;
        lineShape.y = f2;
        this.arcs.add(lineShape);
        LinearShadowDrawable lineShadowDrawable = new LinearShadowDrawable(lineShape, this.currentX, this.currentY);
        // The line's heading is its gradient angle plus 270; the same value becomes the new
        // endAngle once the line is added.
        float gradientAngle = lineShadowDrawable.gradientAngle() + 270.0f;
        float gradientAngle2 = lineShadowDrawable.gradientAngle() + 270.0f;
        arcToAngle(gradientAngle);
        this.pathOps.add(lineShadowDrawable);
        this.endAngle = gradientAngle2;
        this.currentX = f;
        this.currentY = f2;
    }

    public final void reset(float f, float f2, float f3, float f4) {
        this.originX = f;
        this.originY = f2;
        this.currentX = f;
        this.currentY = f2;
        this.endAngle = f3;
        // Start angle plus f4, wrapped into one turn, e.g. 270 + 180 gives 90.
        this.startOffset = (f3 + f4) % 360.0f;
        this.arcs.clear();
        this.pathOps.clear();
    }
}
