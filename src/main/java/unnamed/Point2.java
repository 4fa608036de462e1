package unnamed;

public final class Point2 {

    public float x;
    public float y;


    public Point2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Point2() {
    }


    /**
     * Angle swept around this point from the path start to the current position, wrapped by
     * TWO_PI. A null pathData throws at once.
     */
    public final float computeDeviation(PathData pathData) {
        pathData.getClass();

        // angle of the current position around this point
        float currPolarAngle = VectorMath2.polarAngle(pathData.currentX() - this.x, pathData.currentY() - this.y);

        // angle of the start position around this point
        float initPolarAngle = VectorMath2.polarAngle(pathData.start[0] - this.x, pathData.start[1] - this.y);

        // wrap the difference by TWO_PI
        float deviationPolarAngle = VectorMath2.floatMod(
                currPolarAngle - initPolarAngle, VectorMath2.TWO_PI);

        // a deviation just below TWO_PI counts as no deviation
        if (deviationPolarAngle > VectorMath2.TWO_PI - 0.0001f) {
            // A raw difference of -0.00005 wraps to just under TWO_PI and returns 0, not nearly a
            // full turn.
            return 0;
        }

        return deviationPolarAngle;
    }
}
