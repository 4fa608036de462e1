/*
 * Interpolator whose kind picks the source. Kinds 0 to 2 use gz1's e method, narrowed to float;
 * any other kind forwards to the w interpolator of an x45.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class xw2 implements Interpolator {
    public final byte a;
    public final Object b;

    public xw2(Object target, byte kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final float getInterpolation(float input) {
        byte kind = this.a;
        Object target = this.b;
        // The target must match the kind's cast, or getInterpolation throws ClassCastException.
        switch (kind) {
            case 0:
                return (float) ((gz1) target).e(input);
            case 1:
                return (float) ((gz1) target).e(input);
            case 2:
                return (float) ((gz1) target).e(input);
            default:
                return ((x45) target).w.getInterpolation(input);
        }
    }
}
