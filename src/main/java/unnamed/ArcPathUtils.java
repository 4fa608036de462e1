/*
 * Turns an SVG-style elliptical arc, given by its two endpoints, radii, rotation and the large-arc
 * and sweep flags, into cubic Bézier segments passed to a PathBuilder. The arc is converted to
 * center form and split into pieces of at most 90 degrees. Each piece is built on the unit circle,
 * and one matrix then maps all pieces onto the ellipse. A separate helper scales the alpha byte of
 * an ARGB color.
 */
package unnamed;

import android.graphics.Matrix;

import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

public abstract class ArcPathUtils {

    public static final int DEFAULT_FLAG = 0;

    private static final double PI2 = 2 * Math.PI;

    public static void addArcToPath(float curX, float curY, float rx, float ry,
            float angle, boolean largeArc, boolean sweep, float endX, float endY,
            PathBuilder builder) {
        // Coincident endpoints draw nothing. A zero radius degenerates to a straight line to the
        // end point.
        if ((curX == endX && curY == endY)) {
            return;
        }

        if (rx == 0 || ry == 0) {
            builder.lineTo(endX, endY);
            return;
        }

        float absRx = Math.abs(rx);
        float absRy = Math.abs(ry);
        double angleRad = Math.toRadians(angle % 360.0);
        double cosAngle = Math.cos(angleRad);
        double sinAngle = Math.sin(angleRad);
        // The half-chord, rotated into the ellipse's own frame, is the basis for solving for the
        // center.
        double pt1X = (curX - endX) / 2.0;
        double pt1Y = (curY - endY) / 2.0;
        double transformed1X = (cosAngle * pt1X + sinAngle * pt1Y);
        double transformed1Y = (-sinAngle * pt1X + cosAngle * pt1Y);
        double rx2 = absRx * absRx;
        double ry2 = absRy * absRy;
        double transformed1X2 = transformed1X * transformed1X;
        double transformed1Y2 = transformed1Y * transformed1Y;
        double radiiCheck = transformed1X2 / rx2 + transformed1Y2 / ry2;
        // A sum above 1 means the radii can't span the chord, so both radii grow by the square
        // root of the sum plus a tiny margin. For example, a sum of 4 scales them by 2.00002.
        if (radiiCheck > 0.99999) {
            double radiiScale = Math.sqrt(radiiCheck) * 1.00001;
            absRx *= radiiScale;
            absRy *= radiiScale;
            rx2 = absRx * absRx;
            ry2 = absRy * absRy;
        }

        // Chooses which of the two possible centers to use: equal flags give -1.
        double sign = (largeArc == sweep) ? -1 : 1;
        double sq = ((rx2 * ry2) - (rx2 * transformed1Y2) - (ry2 * transformed1X2)) /
                ((rx2 * transformed1Y2) + (ry2 * transformed1X2));
        // Rounding can make this slightly negative. Clamping to 0 puts the center on the chord
        // midpoint instead of producing NaN.
        sq = (sq < 0) ? 0 : sq;
        double coef = (sign * Math.sqrt(sq));
        double translatedC1X = coef * ((absRx * transformed1Y) / absRy);
        double translatedC1Y = coef * -((absRy * transformed1X) / absRx);
        double cx = (cosAngle * translatedC1X + -sinAngle * translatedC1Y) + ((curX + endX) / 2.0);
        double cy = (sinAngle * translatedC1X + cosAngle * translatedC1Y) + ((curY + endY) / 2.0);
        // Start and end points as vectors from the center, normalized to the unit circle.
        double startVX = (transformed1X - translatedC1X) / absRx;
        double startVY = (transformed1Y - translatedC1Y) / absRy;
        double endVX = (-transformed1X - translatedC1X) / absRx;
        double endVY = (-transformed1Y - translatedC1Y) / absRy;
        // Angle of the start vector against the x axis
        double startLengthSq = startVY * startVY + startVX * startVX;
        double startAngle = Math.acos(startVX / Math.sqrt(startLengthSq)) * (startVY < 0.0 ? -1.0 : 1.0);
        // Signed angle between the start and end vectors, cosine clamped to [-1, 1]
        double cosSweep = (startVY * endVY + startVX * endVX)
                / Math.sqrt((endVY * endVY + endVX * endVX) * startLengthSq);
        double sweepAngle = (startVX * endVY - startVY * endVX < 0.0 ? -1.0F : 1.0F)
                * (cosSweep < -1.0 ? Math.PI : cosSweep > 1.0 ? 0.0 : Math.acos(cosSweep));
        // A zero sweep means the endpoints coincide in the unit frame, so a line is drawn instead.
        if (sweepAngle == 0) {
            builder.lineTo(endX, endY);
            return;
        }
        // Adding or subtracting a full turn makes the sweep's sign match the flag. For example, a
        // sweep of π/2 with the flag false becomes -3π/2.
        if (!sweep && sweepAngle > 0) {
            sweepAngle -= PI2;
        } else if (sweep && sweepAngle < 0) {
            sweepAngle += PI2;
        }
        sweepAngle %= PI2;
        startAngle %= PI2;
        // Caps each segment at 90 degrees. A sweep of 3π/2 gives ceil(3) = 3 segments of π/2.
        int segments = (int) Math.ceil(Math.abs(sweepAngle) * 2 / Math.PI);
        double increment = (sweepAngle / segments);
        // Tangent length of a Bézier that approximates a unit arc of one increment. For π/2 this
        // is 4/3·tan(π/8) ≈ 0.552.
        double controlLength = (4.0 / 3.0) * Math.sin(increment / 2.0) / (1 + Math.cos(increment / 2.0));
        // Six floats per segment: two control points, then the segment's end point.
        float[] coords = new float[6 * segments];
        int index = 0;
        for (int i = 0; i < segments; i++) {
            double angle2 = (startAngle + i * increment);
            double dx = Math.cos(angle2);
            double dy = Math.sin(angle2);
            coords[index++] = (float) (dx - controlLength * dy);
            coords[index++] = (float) (dy + controlLength * dx);
            angle2 += increment;
            dx = Math.cos(angle2);
            dy = Math.sin(angle2);
            coords[index++] = (float) (dx + controlLength * dy);
            coords[index++] = (float) (dy - controlLength * dx);
            coords[index++] = (float) (dx);
            coords[index++] = (float) (dy);
        }
        // The order scale, rotate (degrees), translate is needed to map the unit circle onto the
        // rotated ellipse around (cx, cy).
        Matrix m = new Matrix();
        m.postScale(absRx, absRy);
        m.postRotate(angle);
        m.postTranslate((float) cx, (float) cy);
        m.mapPoints(coords);
        // Replaces the last computed point with the exact end point, so float error leaves no gap
        // before the next path command.
        coords[coords.length - 2] = endX;
        coords[coords.length - 1] = endY;
        // Offsets 0, 6, 12 and so on give one cubicTo call per segment.
        IntProgression indices2 = RangesKt.step(RangesKt.until(DEFAULT_FLAG, coords.length), 6);
        int begin2 = indices2.getFirst();
        int end2 = indices2.getLast();
        int step2 = indices2.getStep();
        if ((step2 > 0 && begin2 <= end2) || (step2 < 0 && end2 <= begin2)) {
            for (int i = begin2; ; i += step2) {
                builder.cubicTo(coords[i], coords[i + 1], coords[i + 2],
                        coords[i + 3], coords[i + 4], coords[i + 5]);
                if (i == end2) {
                    break;
                }
            }
        }
    }

    /**
     * Rounds the scaled alpha and clamps it to 0–255 while keeping the RGB bits. For example,
     * alpha 128 scaled by 0.5 gives 64.
     */
    public static int withAlphaScale(int color, float alphaScale) {
        int alpha = (color >> 24) & 0xff;
        int newAlpha = Math.round(alpha * alphaScale);
        newAlpha = newAlpha < 0 ? 0 : Math.min(newAlpha, 255);
        return (newAlpha << 24) | (color & 0xffffff);
    }
}
