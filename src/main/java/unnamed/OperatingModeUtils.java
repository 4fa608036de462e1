/*
 * Batch copying of an ArrayMapCompat, plus an operating-mode label.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class OperatingModeUtils {
    /**
     * Invokes doOnDone for every 999 entries and once more for any remainder: 2000 entries give
     * 999, 999 and 2, and an empty map gives no call. The same map is cleared after each call, so
     * the callback must not keep it.
     */
    public static final void copyInBatches(ArrayMapCompat from, Function1 doOnDone) {
        ArrayMapCompat to = new ArrayMapCompat(999);
        int size = from.size();
        int inSubList = 0;
        for (int index = 0; index < size; ++index) {
            to.put(
                from.keyAt(index),
                from.valueAt(index)
            );
            if (++inSubList == 999) {
                doOnDone.invoke(to);
                to.clear();
                inSubList = 0;
            }
        }
        if (inSubList > 0) {
            doOnDone.invoke(to);
        }
    }

    public static String formatMode(int n) {
        return "OperatingMode(mode=" + n + ")";
    }
}
