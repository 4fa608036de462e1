/*
 * Forwards view layout, transition alpha and transition visibility calls to one implementation
 * chosen when the class loads: ViewUtilsApi29 on API level 29 or newer, ViewUtilsImpl otherwise.
 * It also exposes two animatable properties, for translation alpha and clip bounds.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils {

    static {
        // Checked only once; impl is public and not final, so reassigning it changes the target of
        // every forwarded call.
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewUtilsApi29();
        } else {
            impl = new ViewUtilsImpl();
        }
    }

    public static ViewUtilsImpl impl;

    public static final AnimProperty translationAlphaProperty = new AnimProperty(Float.class, "translationAlpha", (byte) 22);

    public static final AnimProperty clipBoundsProperty = new AnimProperty(Rect.class, "clipBounds", (byte) 23);

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        impl.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    public static void setTransitionAlpha(View view, float alpha) {
        impl.setTransitionAlpha(view, alpha);
    }

    public static void setTransitionVisibility(View view, int visibility) {
        impl.setTransitionVisibility(view, visibility);
    }
}
