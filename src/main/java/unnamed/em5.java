/*
 * Base class whose subclasses give a start delay for a transition. It also holds two static
 * helpers: one reads a stored view centre, and one parses a number in a given radix.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.transition.Transition;

public abstract class em5 {
    /**
     * Keys under which visibility and centre values are stored.
     */
    public static final String[] a;

    static {
        String[] keys = new String[2];
        a = keys;
        keys[0] = "android:visibilityPropagation:visibility";
        keys[1] = "android:visibilityPropagation:center";
    }

    public abstract long a(ViewGroup sceneRoot, Transition transition, rx4 startValues, rx4 endValues);

    /**
     * Returns component index of the int array stored under the centre key. If values is null or
     * has no centre, it returns -1.
     */
    public static int b(rx4 values, int index) {
        int[] center;
        if (values != null && (center = (int[]) values.a.get("android:visibilityPropagation:center")) != null) {
            return center[index];
        }
        return -1;
    }

    /**
     * Parses s in the given radix. A null s or a NumberFormatException gives 0. For example, c(16,
     * "ff") is 255 and c(10, "x") is 0. A radix outside Character.MIN_RADIX..MAX_RADIX also makes
     * parseLong throw NumberFormatException, unless ve6.a throws first.
     */
    public static long c(int radix, String s) {
        if (s != null) {
            try {
                ve6.a(radix);
                return Long.parseLong(s, radix);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }
}
