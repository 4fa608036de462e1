/*
 * Helpers around newer View and platform APIs that fall back quietly when those APIs are missing:
 * one reads the platform emoji consistency set by reflection, and the others get and set a view's
 * transition alpha, dropping to plain alpha once the platform lacks it.
 */
package unnamed;

import android.view.View;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public abstract class EmojiViewHelper {
    /**
     * Shared by every instance, so after a NoSuchMethodError turns it off no later call tries
     * transition alpha again.
     */
    public static boolean reflectionEnabled = true;
    public static Field alphaField;
    public static boolean alphaFallbackUsed;

    public static Set loadEmojiConsistencySet() {
        try {
            Object invoke = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet", null).invoke(null, null);
            Set emptySet = Collections.EMPTY_SET;
            if (invoke == null) {
                return emptySet;
            }
            Set set = (Set) invoke;
            // Any element that is not an int[] rejects the whole set, so callers get either all
            // int arrays or an empty set.
            for (Object obj : set) {
                if (!(obj instanceof int[])) {
                    return emptySet;
                }
            }
            return set;
        } catch (Throwable unused) {
            return Collections.EMPTY_SET;
        }
    }

    public float getViewAlpha(View view) {
        if (reflectionEnabled) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError unused) {
                reflectionEnabled = false;
            }
        }
        return view.getAlpha();
    }

    public void setViewAlpha(View view, float f) {
        if (reflectionEnabled) {
            try {
                view.setTransitionAlpha(f);
                return;
            } catch (NoSuchMethodError unused) {
                reflectionEnabled = false;
            }
        }
        view.setAlpha(f);
    }
}
