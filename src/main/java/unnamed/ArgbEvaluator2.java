/*
 * TypeEvaluator for property animations. The shared INSTANCE has kind 0, which interpolates packed
 * ARGB integers through evaluateArgb.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class ArgbEvaluator2 implements TypeEvaluator {
    public static final ArgbEvaluator2 INSTANCE = new ArgbEvaluator2((byte) 0);
    public final byte kind;

    public ArgbEvaluator2(byte b) {
        this.kind = b;
    }

    // Blends two ARGB colors in linear space (gamma 2.2).
    public static Integer evaluateArgb(float f, Integer num, Integer num2) {
        int intValue = num.intValue();
        // Alpha stays a plain 0..1 fraction, while red, green and blue below are raised to the
        // power 2.2; for example a red of 128 gives 128/255 ≈ 0.502, and 0.502^2.2 ≈ 0.22.
        float f2 = ((intValue >> 24) & 255) / 255.0f;
        int intValue2 = num2.intValue();
        float pow = (float) Math.pow(((intValue >> 16) & 255) / 255.0f, 2.2d);
        float pow2 = (float) Math.pow(((intValue >> 8) & 255) / 255.0f, 2.2d);
        float pow3 = (float) Math.pow((intValue & 255) / 255.0f, 2.2d);
        float pow4 = (float) Math.pow(((intValue2 >> 16) & 255) / 255.0f, 2.2d);
        float pow5 = (float) Math.pow(((intValue2 >> 8) & 255) / 255.0f, 2.2d);
        float pow6 = (float) Math.pow((intValue2 & 255) / 255.0f, 2.2d);
        // For each channel, Errors.lerp gets the end value, the start value, the fraction f and
        // the start value again.
        float a = Errors.lerp(((intValue2 >> 24) & 255) / 255.0f, f2, f, f2);
        float a2 = Errors.lerp(pow4, pow, f, pow);
        float a3 = Errors.lerp(pow5, pow2, f, pow2);
        float a4 = Errors.lerp(pow6, pow3, f, pow3);
        // Each blended color channel goes back through the exponent 1/2.2 and is scaled by 255 and
        // rounded, so 0.22 returns to about 0.502, i.e. 128. The channels are then packed as
        // alpha<<24 | red<<16 | green<<8 | blue.
        return Integer.valueOf((Math.round(255.0f * a) << 24) | (Math.round(((float) Math.pow(a2, 0.45454545454545453d)) * 255.0f) << 16) | (Math.round(((float) Math.pow(a3, 0.45454545454545453d)) * 255.0f) << 8) | Math.round(((float) Math.pow(a4, 0.45454545454545453d)) * 255.0f));
    }

    @Override // android.animation.TypeEvaluator
    public final Object evaluate(float f, Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Both animated values must be Integer, or the casts throw ClassCastException.
                return evaluateArgb(f, (Integer) obj, (Integer) obj2);
            default:
                Matrix matrix = (Matrix) obj;
                Matrix matrix2 = (Matrix) obj2;
                return null;
        }
    }
}
