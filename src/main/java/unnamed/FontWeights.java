/*
 * Holds a fixed table from font-weight keywords to float weights, filled once when the class
 * loads.
 */
package unnamed;

import java.util.HashMap;

public abstract class FontWeights {

    // CSS font-weight keywords mapped to numeric weights.
    public static final HashMap weightsByName = new HashMap<>(4);

    static {
        weightsByName.put("normal", 400F);
        weightsByName.put("bold", 700F);
        // The two relative keywords map to the extreme float values, Float.MAX_VALUE and
        // Float.MIN_VALUE, the smallest positive float, not to steps from a base weight.
        weightsByName.put("bolder", Float.MAX_VALUE);
        weightsByName.put("lighter", Float.MIN_VALUE);
    }
}
