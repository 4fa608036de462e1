/*
 * A mutable holder for one order. Setters fill it field by field, getters read it back, and
 * copyFrom copies every field at once, which ChartTrading uses to take a snapshot. The three stop
 * prices default to PriceValue.EMPTY. The price is kept as a raw double and becomes a PriceValue
 * only when read.
 */
package unnamed;

/**
 * The order drawn on a chart in trade mode, as the trade dialog hands it over (TradeRecordPool)
 * and takes it back (ChartTrading.current, SymbolAction kind 26): the order type's code (100 for a
 * market order), price, stop-limit price, volume, stop loss, take profit, filling and expiration
 * in seconds. A price of zero is unset, read back as PriceValue.EMPTY.
 */
public final class ChartOrder {
    /**
     * Read back through getType; the setter and getter use different names for this same field.
     */
    private int action;
    private double price;
    private PriceValue stopLimit = PriceValue.EMPTY;
    private long volume;
    private PriceValue stopLoss = PriceValue.EMPTY;
    private PriceValue takeProfit = PriceValue.EMPTY;
    private int filling;
    private long expiration;

    public void setAction(int action) {
        this.action = action;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setStopLimit(PriceValue stopLimit) {
        this.stopLimit = stopLimit;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public void setStopLoss(PriceValue stopLoss) {
        this.stopLoss = stopLoss;
    }

    public void setTakeProfit(PriceValue takeProfit) {
        this.takeProfit = takeProfit;
    }

    public void setFilling(int filling) {
        this.filling = filling;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    public int getType() {
        return action;
    }

    public PriceValue getPrice() {
        // Builds a new PriceValue on every call. For example, 1.2345 gives a fresh PriceValue of
        // 1.2345, while 0.0 gives the shared EMPTY.
        return price == 0.0 ? PriceValue.EMPTY : new PriceValue(price);
    }

    public PriceValue getStopLimit() {
        return stopLimit;
    }

    public long getVolume() {
        return volume;
    }

    public PriceValue getStopLoss() {
        return stopLoss;
    }

    public PriceValue getTakeProfit() {
        return takeProfit;
    }

    public int getFilling() {
        return filling;
    }

    public long getExpiration() {
        return expiration;
    }

    /**
     * Package-private. The PriceValue fields are copied as references, so both orders share those
     * objects.
     */
    final void copyFrom(ChartOrder other) {
        action = other.action;
        price = other.price;
        stopLimit = other.stopLimit;
        volume = other.volume;
        stopLoss = other.stopLoss;
        takeProfit = other.takeProfit;
        filling = other.filling;
        expiration = other.expiration;
    }
}
