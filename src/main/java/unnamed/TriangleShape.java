/*
 * Draws a triangular peak centred on center: a path from center - half up to an apex and back down
 * to center + half.
 */
package unnamed;

public final class TriangleShape extends AppHelper2 {
    public final float size;

    public TriangleShape(float f) {
        super((byte) 0);
        this.size = f - 0.001f;
    }

    @Override
    public final void applyScrollOffset(float width, float center, float interpolation, ArcPathBuilder shapePath) {
        double side = size;
        // Example with size 10 (f = 10.001): diagonal 14.14, half 7.07, height sqrt(100 - 50) =
        // 7.07, apex at -4.14 and base at 2.93.
        double diagonal = Math.sqrt(2.0d) * side;
        float half = (float) (diagonal / 2.0d);
        float height = (float) Math.sqrt(Math.pow(side, 2.0d) - Math.pow(half, 2.0d));
        float topOffset = (float) (-(diagonal - side));
        float y = topOffset + height;
        shapePath.reset(center - half, y, 270.0f, 0.0f);
        shapePath.lineTo(center, topOffset);
        shapePath.lineTo(center + half, y);
    }
}
