/*
 * A value type: equals compares all eight fields and hashCode folds the same fields, so two
 * snapshots of an order are equal only when none of those fields changed.
 */
package unnamed;

/**
 * The pending order a trade dialog modifies or deletes, as the dialog shows and compares it: its
 * ticket, type code (TradeOrder's), setup time, prices, stops and volume.
 */
public final class OrderInfo {
    public final long ticket;
    public final int type;
    public final long time;
    public final double price;
    public final double triggerPrice;
    public final double sl;
    public final double tp;
    public final long volume;

    public OrderInfo(long ticket, int type, long time, double price, double triggerPrice, double sl, double tp, long volume) {
        this.ticket = ticket;
        this.type = type;
        this.time = time;
        this.price = price;
        this.triggerPrice = triggerPrice;
        this.sl = sl;
        this.tp = tp;
        this.volume = volume;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OrderInfo)) {
            return false;
        }
        OrderInfo that = (OrderInfo) other;
        // Double.compare makes NaN equal NaN and tells 0.0 from -0.0, matching Double.hashCode so
        // equal objects always share a hash.
        return ticket == that.ticket && type == that.type && time == that.time && Double.compare(price, that.price) == 0 && Double.compare(triggerPrice, that.triggerPrice) == 0 && Double.compare(sl, that.sl) == 0 && Double.compare(tp, that.tp) == 0 && volume == that.volume;
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order, each step multiplying by 31 and wrapping on
        // overflow; example: ticket 1 and type 2 give 1 * 31 + 2 = 33 before time is added.
        int hash = (Long.hashCode(ticket) * 31 + type) * 31 + Long.hashCode(time);
        hash = (hash * 31 + Double.hashCode(price)) * 31 + Double.hashCode(triggerPrice);
        hash = (hash * 31 + Double.hashCode(sl)) * 31 + Double.hashCode(tp);
        return hash * 31 + Long.hashCode(volume);
    }

    @Override
    public String toString() {
        return "OrderInfo(ticket=" + ticket + ", type=" + type + ", time=" + time + ", price=" + price + ", triggerPrice=" + triggerPrice + ", sl=" + sl + ", tp=" + tp + ", volume=" + volume + ")";
    }
}
