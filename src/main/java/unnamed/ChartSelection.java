/*
 * An immutable chart event. The record is kept as passed, and tradeEnabled tells the receiver
 * whether one-click trading applies on chartId.
 */
package unnamed;

import net.syronix.metatrader5.types.SelectedRecord;

/**
 * The symbol now shown on a chart, with whether one-click trading is allowed there.
 */
public final class ChartSelection implements ChartEvent {
    public final int chartId;
    public final SelectedRecord record;
    public final boolean tradeEnabled;

    public ChartSelection(int chartId, SelectedRecord record, boolean tradeEnabled) {
        this.chartId = chartId;
        this.record = record;
        this.tradeEnabled = tradeEnabled;
    }
}
