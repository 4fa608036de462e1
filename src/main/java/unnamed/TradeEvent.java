package unnamed;

/**
 * An event that TradeActionController sends on its actionChannel for the charts screen:
 * ChartResetEvent, NewOrderRequest, OpenModifyOrder, ModifyPositionRequest or
 * PendingOrderToolbarUpdate.
 */
public interface TradeEvent {
}
