/*
 * Both methods lock the class, so the taken flag guards the single static record; every non-null
 * obtain needs one matching release.
 */
package unnamed;

/**
 * The one record the trade dialog fills to draw its order on the selected chart
 * (ChartUpdateContinuation.updatePending). obtain gives the record, or null while another update
 * holds it; release makes what was written the chart's order (ChartTrading.current) and frees the
 * record.
 */
public final class TradeRecordPool {
    private static final ChartOrder record = new ChartOrder();
    private static boolean taken;

    private TradeRecordPool() {
    }

    public static synchronized ChartOrder obtain() {
        if (taken) {
            return null;
        }
        taken = true;
        return record;
    }

    public static synchronized void release(ChartOrder released) {
        // Any other object, null included, is ignored and the record stays held.
        if (released != record) {
            return;
        }
        // Publishing before clearing taken keeps a new holder from writing the record while it is
        // being published.
        ChartTrading.publish(released);
        taken = false;
    }
}
