/*
 * Evaluator for animating Matrix values. Each call publishes the fraction to the shared
 * AnimatorHolder, then combines the nine entries of the start and end matrices through Errors.lerp
 * into one reused Matrix.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class MatrixEvaluator implements TypeEvaluator {
    public final float[] valuesStart;
    public final float[] valuesEnd;
    public final Matrix resultMatrix;
    public final AnimatorHolder progressHolder;

    public MatrixEvaluator(final AnimatorHolder progressHolder) {
        super();
        this.progressHolder = progressHolder;
        this.valuesStart = new float[9];
        this.valuesEnd = new float[9];
        this.resultMatrix = new Matrix();
    }

    @Override
    public final Object evaluate(final float n, final Object start, final Object end) {
        final Matrix matrix = (Matrix) start;
        final Matrix matrix2 = (Matrix) end;
        this.progressHolder.progress = n;
        matrix.getValues(this.valuesStart);
        matrix2.getValues(this.valuesEnd);
        for (int i = 0; i < 9; ++i) {
            final float[] valuesEnd = this.valuesEnd;
            final float b = valuesEnd[i];
            final float n2 = this.valuesStart[i];
            valuesEnd[i] = Errors.lerp(b, n2, n, n2);
        }
        this.resultMatrix.setValues(this.valuesEnd);
        // The same Matrix object is returned on every call, so a caller that keeps a result must
        // copy it before the next evaluate.
        return this.resultMatrix;
    }
}
