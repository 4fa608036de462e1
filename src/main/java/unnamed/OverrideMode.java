/*
 * Two-constant enum whose static block pairs codes 0 and 5 with NOT_SET and EVENT_OVERRIDE in a
 * local SparseArray.
 */
package unnamed;

import android.util.SparseArray;

public enum OverrideMode {
    NOT_SET,
    EVENT_OVERRIDE;

    static {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, NOT_SET);
        sparseArray.put(5, EVENT_OVERRIDE);
    }
}
