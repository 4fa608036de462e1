/*
 * Animates between two Matrix values by blending each of the nine entries with Errors.interpolate
 * at the given fraction.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class MatrixEvaluator2 implements TypeEvaluator {
    public final float[] startValues = new float[9];
    public final float[] endValues = new float[9];
    public final Matrix tempMatrix = new Matrix();

    @Override // android.animation.TypeEvaluator
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        Matrix startMatrix = (Matrix) startValue;
        Matrix endMatrix = (Matrix) endValue;
        float[] start = this.startValues;
        startMatrix.getValues(start);
        float[] end = this.endValues;
        endMatrix.getValues(end);
        for (int i = 0; i < 9; i++) {
            // end is overwritten in place with each blended value, so endValues serves as scratch
            // space.
            end[i] = Errors.interpolate(end[i], start[i], fraction, start[i]);
        }
        // The same tempMatrix is returned on every call, so a caller that keeps a result must copy
        // it before the next evaluate.
        Matrix result = this.tempMatrix;
        result.setValues(end);
        return result;
    }
}
