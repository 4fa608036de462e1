/*
 * Interpolates animation values in one of two modes chosen by the kind byte given to the
 * constructor. Kind 0 blends two float arrays element by element through Interpolation.lerp. Kind
 * 1 creates a FloatEvaluator and blends two Float values with it. In the Float mode, any result
 * below 0.1 is returned as 0.
 */
package unnamed;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

public final class ArrayOrFloatEvaluator implements TypeEvaluator {
    public final byte kind;
    /**
     * In kind 0, a non-null value must be a float[]; it then becomes the output array, which is
     * overwritten and returned on every call.
     */
    public Object evaluator;

    public ArrayOrFloatEvaluator(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                break;
            case 1:
                evaluator = new FloatEvaluator();
                break;
            default: break;
        }
    }

    @Override
    public final Object evaluate(float fraction, Object startValueObj, Object endValueObj) {
        switch (kind) {
            case 0:
                float[] startValue = (float[]) startValueObj;
                float[] endValue = (float[]) endValueObj;
                // Without a preset array, a new one sized to the start array is made on each call.
                float[] result = evaluator != null ? (float[]) evaluator : new float[startValue.length];
                for (int i = 0; i < result.length; i++) {
                    result[i] = Interpolation.lerp(endValue[i], startValue[i], fraction, startValue[i]);
                }
                return result;
            default:
                float floatFraction = ((FloatEvaluator) this.evaluator).evaluate(fraction, (Float) startValueObj, (Float) endValueObj);
                // Example: with 0 and 1 at fraction 0.05, the evaluator gives 0.05, which is below
                // 0.1, so 0.0 is returned; at fraction 0.5 the result is 0.5.
                return floatFraction < 0.1f ? 0.0f : floatFraction;
        }
    }

}
