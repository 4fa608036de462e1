/*
 * next relies on fromFlags listing types in ascending order and returns the first one above
 * current.
 */
package unnamed;

/**
 * Steps from one order type to the next that a symbol's order flags allow (OrderTypes.fromFlags),
 * wrapping round to the first; with none allowed the current type stays.
 */
public final class OrderTypeIterator {
    private final int current;
    private final int[] allowed;

    public OrderTypeIterator(int current, int orderFlags) {
        this.current = current;
        this.allowed = OrderTypes.fromFlags(orderFlags);
    }

    public int next() {
        if (allowed.length == 0) {
            return current;
        }
        for (int type : allowed) {
            if (type > current) {
                return type;
            }
        }
        // Example: with allowed 2, 3, 4, 5, current 5 wraps to 2, while current 0 moves to 2.
        return allowed[0];
    }
}
