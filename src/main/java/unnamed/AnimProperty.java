/*
 * One Property class drives two View values, chosen by the kind byte. get and set branch the same
 * way: kind 22 reads and writes alpha, and every other kind reads and writes clip bounds.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

/**
 * View property for transition animators. Kind 22 is the transition alpha, which fades a view
 * without touching its own alpha; kind 23 is the clip bounds.
 */
public final class AnimProperty extends Property<View, Object> {
    public final byte kind;

    public AnimProperty(Class type, String name, byte kind) {
        super(type, name);
        this.kind = kind;
    }

    @Override
    public final Object get(View view) {
        if (kind == 22) {
            // Before API 29 the public getTransitionAlpha is missing, so the plain alpha is read
            // instead.
            return Build.VERSION.SDK_INT >= 29 ? view.getTransitionAlpha() : view.getAlpha();
        }
        return view.getClipBounds();
    }

    @Override
    public final void set(View view, Object value) {
        if (kind == 22) {
            // The value must be a Float for kind 22 and a Rect for other kinds, or the cast
            // throws.
            ViewUtils.setTransitionAlpha(view, (Float) value);
        } else {
            view.setClipBounds((Rect) value);
        }
    }
}
