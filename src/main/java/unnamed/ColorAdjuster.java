/*
 * Builds one ColorMatrix from saturation, brightness, temperature and contrast factors and sets it
 * as the ImageView's color filter. A factor equal to 1 skips its step, and when all four are 1 the
 * filter is cleared instead. The steps are chained with postConcat in the fixed order saturation,
 * brightness, temperature, contrast. matrixValues and tempMatrix are reused scratch buffers that
 * each step overwrites, and they are shared between calls on the same instance.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public final class ColorAdjuster {
    /**
     * This is a row-major 4x5 matrix: per row there are R, G, B and A weights and then an offset.
     */
    public final float[] matrixValues = new float[20];
    public final ColorMatrix matrix = new ColorMatrix();
    public final ColorMatrix tempMatrix = new ColorMatrix();
    public float contrast = 1f;
    public float saturation = 1f;
    public float brightness = 1f;
    public float temperature = 1f;

    public final void apply(ImageView imageView) {
        boolean modified = false;

        // Resetting to identity keeps the previous call's filter from building up.
        matrix.reset();

        if (saturation != 1f) {
            // Each output channel is saturation times its own value plus (1 - saturation) times
            // the weighted gray. With saturation 0, every RGB row becomes 0.2999, 0.587, 0.114,
            // which gives grayscale.
            float r = 0.2999f;
            float g = 0.587f;
            float b = 0.114f;

            float rs = (1 - saturation) * r;
            float gs = (1 - saturation) * g;
            float bs = (1 - saturation) * b;

            matrixValues[0] = rs + saturation;
            matrixValues[1] = gs;
            matrixValues[2] = bs;
            matrixValues[3] = 0;
            matrixValues[4] = 0;
            matrixValues[5] = rs;
            matrixValues[6] = gs + saturation;
            matrixValues[7] = bs;
            matrixValues[8] = 0;
            matrixValues[9] = 0;
            matrixValues[10] = rs;
            matrixValues[11] = gs;
            matrixValues[12] = bs + saturation;
            matrixValues[13] = 0;
            matrixValues[14] = 0;
            matrixValues[15] = 0;
            matrixValues[16] = 0;
            matrixValues[17] = 0;
            matrixValues[18] = 1;
            matrixValues[19] = 0;

            // set replaces the matrix here because saturation is the first step and has nothing to
            // combine with.
            matrix.set(matrixValues);
            modified = true;
        }

        if (brightness != 1f) {
            // This scales R, G and B by the same factor and leaves alpha alone; a value of 1.2
            // raises each channel by 20 percent.
            tempMatrix.setScale(brightness, brightness, brightness, 1f);
            matrix.postConcat(tempMatrix);
            modified = true;
        }

        if (temperature != 1f) {
            // A zero or negative factor is raised to 0.01 so that the division below stays finite
            // and positive.
            float temp = temperature <= 0 ? 0.01f : temperature;

            // Color temperature in hundreds of kelvin: 5000 K divided by the factor
            temp = 5000f / temp / 100;

            float r, g, b;
            // For example, a factor of 2 gives temp = 25: red is 255 and green is ln(25) * 99.47 -
            // 161.12, about 159.
            if (temp <= 66) {
                r = 255;
                g = (float) Math.log(temp) * 99.4708f - 161.11957f;
            } else {
                r = (float) Math.pow(temp - 60, -0.13320475816726685) * 329.69873f;
                g = (float) Math.pow(temp - 60, -0.07551485300064087) * 288.12216f;
            }

            // Blue is full at 66 or above and zero at 19 or below; for temp = 25 it is ln(15) *
            // 138.52 - 305.04, about 70.
            if (temp >= 66) {
                b = 255;
            } else if (temp <= 19) {
                b = 0;
            } else {
                b = (float) Math.log(temp - 10) * 138.51773f - 305.0448f;
            }

            // The curves can go outside 0 to 255, so each channel is clamped.
            r = Math.min(255, Math.max(r, 0));
            g = Math.min(255, Math.max(g, 0));
            b = Math.min(255, Math.max(b, 0));

            float rNormalized = r / 255f;
            // Red is divided by 255 and green and blue by fixed constants, so for temp = 25 the
            // multipliers come to about 1.0, 0.70 and 0.34. Green and blue can exceed 1, since
            // their divisors are below 255.
            float gNormalized = g / 228.01251f;
            float bNormalized = b / 205.93042f;

            matrixValues[0] = rNormalized;
            matrixValues[1] = 0;
            matrixValues[2] = 0;
            matrixValues[3] = 0;
            matrixValues[4] = 0;
            matrixValues[5] = 0;
            matrixValues[6] = gNormalized;
            matrixValues[7] = 0;
            matrixValues[8] = 0;
            matrixValues[9] = 0;
            matrixValues[10] = 0;
            matrixValues[11] = 0;
            matrixValues[12] = bNormalized;
            matrixValues[13] = 0;
            matrixValues[14] = 0;
            matrixValues[15] = 0;
            matrixValues[16] = 0;
            matrixValues[17] = 0;
            matrixValues[18] = 1;
            matrixValues[19] = 0;

            tempMatrix.set(matrixValues);
            matrix.postConcat(tempMatrix);
            modified = true;
        }

        if (contrast != 1f) {
            // Contrast scales R, G and B by the same factor with a zero offset column, and alpha
            // stays unchanged.
            matrixValues[0] = contrast;
            matrixValues[1] = 0;
            matrixValues[2] = 0;
            matrixValues[3] = 0;
            matrixValues[4] = 0;
            matrixValues[5] = 0;
            matrixValues[6] = contrast;
            matrixValues[7] = 0;
            matrixValues[8] = 0;
            matrixValues[9] = 0;
            matrixValues[10] = 0;
            matrixValues[11] = 0;
            matrixValues[12] = contrast;
            matrixValues[13] = 0;
            matrixValues[14] = 0;
            matrixValues[15] = 0;
            matrixValues[16] = 0;
            matrixValues[17] = 0;
            matrixValues[18] = 1;
            matrixValues[19] = 0;

            tempMatrix.set(matrixValues);
            matrix.postConcat(tempMatrix);
            modified = true;
        }

        // modified is set only if at least one step ran, which sets the combined matrix instead of
        // leaving an identity filter on the view.
        if (modified) {
            imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            imageView.clearColorFilter();
        }
    }

}
