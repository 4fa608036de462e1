/*
 * Subclasses supply the expiration type and, where the type has an expiry time, override
 * getSeconds; the default is 0.
 */
package unnamed;

/**
 * How long a pending order lives (its expiration): internalGetZeroInt gives the terminal's type
 * (TradeOrder.TIME_GTC, TIME_DAY, TIME_SPECIFIED, TIME_SPECIFIED_DAY) and getSeconds the expiry
 * time in seconds, 0 when the type takes none.
 */
public abstract class BaseZeroProvider {
    public abstract int internalGetZeroInt();

    public long getSeconds() {
        return 0L;
    }
}
