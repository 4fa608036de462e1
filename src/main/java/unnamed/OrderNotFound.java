/*
 * Trade error for a missing order id. getDescription returns a message built once from the id;
 * equality and hash code use only orderId.
 */
package unnamed;

public final class OrderNotFound extends TradeError {
    public final long orderId;
    public final String message;

    @Override
    public final String getDescription() {
        return this.message;
    }

    public OrderNotFound(final long orderId) {
        this.orderId = orderId;
        // The message is built once by ArrayUtils.concat from the id and two fixed texts, and
        // stored.
        this.message = ArrayUtils.concat(orderId, "Order #", " not found");
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this != obj) {
            if (obj instanceof OrderNotFound) {
                if (this.orderId != ((OrderNotFound) obj).orderId) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the high 32 bits into the low ones, so small ids such as 5 hash to
        // themselves.
        return Long.hashCode(this.orderId);
    }

    @Override
    public final String toString() {
        return ArrayUtils.concat(this.orderId, "OrderNotFound(orderId=", ")");
    }
}
