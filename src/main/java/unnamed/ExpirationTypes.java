/*
 * Turns a flag mask into a list of type numbers in ascending order.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Expiration types a symbol allows: flag bits 1, 2, 4 and 8 allow types 0 (good till cancelled),
 * 1 (today), 2 (specified time) and 3 (specified day).
 */
public abstract class ExpirationTypes {
    public static ArrayList<Integer> fromFlags(int timeFlags) {
        ArrayList<Integer> types = new ArrayList<>();
        for (int type = 0; type < 4; type++) {
            // Example: flags 5 (bits 1 and 4) give [0, 2]; bits from 16 up are ignored.
            if ((timeFlags & (1 << type)) != 0) {
                types.add(type);
            }
        }
        return types;
    }
}
