/*
 * Builds seven indicator shapes, once per class load, scaled into the square from -1 to 1, plus a
 * cyclic table that pairs each shape with the next. Instances hold the loading indicator spec plus
 * their own Path and Matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.google.android.material.loadingindicator.LoadingIndicatorSpec;

public final class LoadingIndicatorMorphs {
    public static final RoundedShape[] shapes = {
        IndicatorShapes.normalize(IndicatorShapes.SOFT_BURST, new RectF(-1.0f, -1.0f, 1.0f, 1.0f)), 
        IndicatorShapes.normalize(IndicatorShapes.COOKIE_9, new RectF(-1.0f, -1.0f, 1.0f, 1.0f)), 
        IndicatorShapes.normalize(IndicatorShapes.PENTAGON, new RectF(-1.0f, -1.0f, 1.0f, 1.0f)), 
        IndicatorShapes.normalize(IndicatorShapes.PILL, new RectF(-1.0f, -1.0f, 1.0f, 1.0f)), 
        IndicatorShapes.normalize(IndicatorShapes.SUNNY, new RectF(-1.0f, -1.0f, 1.0f, 1.0f)), 
        IndicatorShapes.normalize(IndicatorShapes.COOKIE_4, new RectF(-1.0f, -1.0f, 1.0f, 1.0f)), 
        IndicatorShapes.normalize(IndicatorShapes.OVAL, new RectF(-1.0f, -1.0f, 1.0f, 1.0f))
    };
    public static final NetworkRequestFilter[] morphs;
    public final Path path;
    public final LoadingIndicatorSpec spec;
    public final Matrix matrix;

    public LoadingIndicatorMorphs(final LoadingIndicatorSpec spec) {
        this.path = new Path();
        this.matrix = new Matrix();
        this.spec = spec;
    }

    static {
        // The fixed length 7 must stay equal to shapes.length, or the loop below overruns or
        // leaves null slots.
        morphs = new NetworkRequestFilter[7];
        // each shape morphs into the next one, the last back into the first
        for (int i = 0; i < LoadingIndicatorMorphs.shapes.length; ++i) {
            // For the last index, (6 + 1) % 7 is 0, so the oval pairs back with the soft burst.
            LoadingIndicatorMorphs.morphs[i] = new NetworkRequestFilter(LoadingIndicatorMorphs.shapes[i], LoadingIndicatorMorphs.shapes[(i + 1) % LoadingIndicatorMorphs.shapes.length]);
        }
    }
}
