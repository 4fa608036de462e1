/*
 * Two static decoders of a symbol's flags: fromFlags yields pending order types only, never market
 * buy or sell, and fillPolicies lists fill policies in code order.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Order and fill types a symbol allows, from its flags. Order types: 0 buy, 1 sell, 2/3 buy/sell
 * limit, 4/5 buy/sell stop, 6/7 buy/sell stop limit. Fill policies: 0 fill or kill, 1 immediate
 * or cancel, 2 return, 3 book or cancel.
 */
public abstract class OrderTypes {
    /** Order flags: 2 allows limit, 4 stop and 8 stop limit orders, each for both sides. */
    public static int[] fromFlags(int orderFlags) {
        int count = 0;
        int[] types = new int[6];
        for (int bit = 0; bit < 3; bit++) {
            // Bit 0 tests flag 2, bit 1 flag 4, bit 2 flag 8; example: flags 10 (8 plus 2) give
            // types 2, 3, 6, 7.
            if ((orderFlags & (2 << bit)) != 0) {
                types[count++] = 2 + bit * 2;
                types[count++] = 3 + bit * 2;
            }
        }
        // Trims the six-slot scratch array to the types found, so flags with none of these bits
        // give an empty array.
        int[] result = new int[count];
        System.arraycopy(types, 0, result, 0, count);
        return result;
    }

    /**
     * Fill flags: 1 fill or kill, 2 immediate or cancel, 4 book or cancel (exchange execution
     * only). Return is allowed in every execution mode but market execution (2); when nothing is
     * allowed, fill or kill is offered.
     */
    public static ArrayList<Integer> fillPolicies(int execMode, int fillFlags) {
        ArrayList<Integer> policies = new ArrayList<>();
        if ((fillFlags & 1) != 0) {
            policies.add(0);
        }
        if ((fillFlags & 2) != 0) {
            policies.add(1);
        }
        if (execMode != 2) {
            policies.add(2);
        }
        if (execMode == 3 && (fillFlags & 4) != 0) {
            policies.add(3);
        }
        // Example: market execution (2) with fill flags 0 adds nothing above, so the list falls
        // back to fill or kill alone.
        if (policies.isEmpty()) {
            policies.add(0);
        }
        return policies;
    }
}
