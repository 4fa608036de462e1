/*
 * A rectangle evaluator for property animations that interpolates each edge linearly between the
 * start and end rectangles. A rectangle passed to the constructor selects mode 0, where every
 * result is written into that same object. The no-argument constructor selects mode 1, which makes
 * a new rectangle per call unless reusableRect is set later.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public final class RectEvaluator implements TypeEvaluator {
    public final byte mode;
    public Rect reusableRect;

    public RectEvaluator() {
        this.mode = (byte) 1;
    }

    public RectEvaluator(Rect reusableRect) {
        this.mode = (byte) 0;
        this.reusableRect = reusableRect;
    }

    @Override
    public final Object evaluate(float f, Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Rect rect = (Rect) obj;
                Rect rect2 = (Rect) obj2;
                int left = rect.left;
                // Each edge is start + (end - start) * fraction, truncated toward zero, so a left
                // edge going from 10 to 20 at 0.25 gives 10 + (int) 2.5 = 12.
                int i = left + ((int) ((rect2.left - left) * f));
                int top = rect.top;
                int i2 = top + ((int) ((rect2.top - top) * f));
                int right = rect.right;
                int i3 = right + ((int) ((rect2.right - right) * f));
                int bottom = rect.bottom;
                int i4 = bottom + ((int) ((rect2.bottom - bottom) * f));
                // Mode 0 returns the shared rectangle, so a caller that keeps a result sees it
                // change on the next evaluate. reusableRect must be non-null in this mode.
                Rect rect3 = this.reusableRect;
                rect3.set(i, i2, i3, i4);
                return rect3;
            default:
                Rect rect4 = (Rect) obj;
                Rect rect5 = (Rect) obj2;
                int i5 = rect4.left;
                int i6 = i5 + ((int) ((rect5.left - i5) * f));
                int i7 = rect4.top;
                int i8 = i7 + ((int) ((rect5.top - i7) * f));
                int i9 = rect4.right;
                int i10 = i9 + ((int) ((rect5.right - i9) * f));
                int i11 = rect4.bottom;
                int i12 = i11 + ((int) ((rect5.bottom - i11) * f));
                Rect rect6 = this.reusableRect;
                // In mode 1 a null reusableRect gives a fresh Rect on each call. If the field has
                // been set, it is filled and returned as in mode 0.
                if (rect6 == null) {
                    return new Rect(i6, i8, i10, i12);
                }
                rect6.set(i6, i8, i10, i12);
                return rect6;
        }
    }
}
