package unnamed;

/**
 * What the trade dialog's tick chart (TradeDialogTickChartView.setOnPriceChangeListener) tells of
 * dragged levels: the chart reaches the dialog's TradeController through it (MultiHolder.target).
 */
public interface PriceChangeListener {
}
