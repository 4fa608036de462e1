/*
 * An immutable trade event carrying only the id of the chart whose trade dialog is to close.
 */
package unnamed;

/**
 * Sent on TradeActionController.actionChannel when a chart leaves its trade mode; the charts screen
 * closes its open trade dialog for chartId.
 */
public final class ChartResetEvent implements TradeEvent {
    public final int chartId;

    public ChartResetEvent(int chartId) {
        this.chartId = chartId;
    }
}
