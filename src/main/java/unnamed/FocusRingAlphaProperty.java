/*
 * Exposes a FocusRingDrawable's float field k as an animatable property. A read returns the field,
 * and each write stores the value and then invalidates the drawable so it redraws.
 */
package unnamed;

import android.util.FloatProperty;

import com.google.android.material.focus.FocusRingDrawable;

public final class FocusRingAlphaProperty extends FloatProperty {
    public FocusRingAlphaProperty(final String s) {
        super(s);
    }

    @Override
    public final Object get(final Object o) {
        return ((FocusRingDrawable) o).k;
    }

    @Override
    public final void setValue(final Object o, final float value) {
        ((FocusRingDrawable) o).k = value;
        ((FocusRingDrawable) o).invalidateSelf();
    }
}
