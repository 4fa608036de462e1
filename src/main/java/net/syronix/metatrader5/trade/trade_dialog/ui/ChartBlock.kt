/*
 * The chart and its placeholder are looked up once in the root. The init block routes each dragged
 * line's new price to a controller call chosen by the drag target. bind launches a collector in
 * the caller's scope that renders every state of the flow until the returned Job is cancelled or
 * the scope ends. render first picks chart or placeholder from the quote, then pushes the symbol
 * parameters, the tick, and the SL/TP, order and trigger levels, each with whether it may be
 * dragged.
 */
package net.syronix.metatrader5.trade.trade_dialog.ui

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import net.syronix.metatrader5.R
import unnamed.OrderLevelType
import unnamed.OrderType
import unnamed.TradeController
import unnamed.TradeDialogState

/**
 * The trade dialog's tick chart: bid and ask as they come, with the SL, TP, order and trigger
 * lines. Dragging a line hands its new price to the controller. While there is no quote the
 * placeholder shows in the chart's place.
 */
class ChartBlock(root: View, private val controller: TradeController) {
    private val chart: TradeDialogTickChartView = root.findViewById(R.id.tick_chart)
    private val placeholder: View = root.findViewById(R.id.chart_placeholder)

    init {
        // Drag start and end are ignored. Only onLevelChanged reaches the controller, with one
        // call per reported price.
        chart.onPriceChangeListener = object : TradeDialogTickChartView.PriceChangeListener {
            override fun onDragStarted(target: TradeDialogTickChartView.DragTarget) {}

            override fun onLevelChanged(target: TradeDialogTickChartView.DragTarget, price: Double) {
                when (target) {
                    TradeDialogTickChartView.DragTarget.SL -> controller.moveLevel(price, OrderLevelType.STOP_LOSS)
                    TradeDialogTickChartView.DragTarget.TP -> controller.moveLevel(price, OrderLevelType.TAKE_PROFIT)
                    // applyStopLoss and applyTakeProfit are the controller's setters of the order
                    // price and the trigger price.
                    TradeDialogTickChartView.DragTarget.ORDER -> controller.applyStopLoss(price)
                    TradeDialogTickChartView.DragTarget.TRIGGER -> controller.applyTakeProfit(price)
                    // A drag with no target changes nothing.
                    TradeDialogTickChartView.DragTarget.NONE -> Unit
                }
            }

            override fun onDragEnded(target: TradeDialogTickChartView.DragTarget) {}
        }
    }

    fun bind(scope: CoroutineScope, state: Flow<Any?>): Job = scope.launch {
        // Every value the flow emits must be a TradeDialogState, or the cast fails inside the
        // collector.
        state.collect { render(it as TradeDialogState) }
    }

    private fun render(state: TradeDialogState) {
        // The chart needs both bid and ask.
        val hasQuote = state.bid != 0.0 && state.ask != 0.0
        // With a bid of 1.1 and an ask of 0, the chart hides, the placeholder shows and nothing
        // else is updated, so the chart keeps its last levels until a full quote comes.
        chart.visibility = if (hasQuote) View.VISIBLE else View.GONE
        placeholder.visibility = if (hasQuote) View.GONE else View.VISIBLE
        if (!hasQuote) return
        // A point of zero or less falls back to 1e-5, so a state with point 0 is charted with a
        // point of 0.00001.
        chart.setSymbolParams(state.symbolId, state.digits, state.tickSize, if (state.point > 0.0) state.point else 1e-5)
        // Every render with a quote feeds the pair to the chart, including a re-emitted state with
        // the same bid and ask.
        chart.addPrices(state.bid, state.ask)
        chart.setBidAsk(state.bid, state.ask)
        val action = state.action
        // Deleting an order, closing a position and close-by show no SL/TP lines; without SL and TP
        // both levels are 0.
        val closing = action == OrderType.DELETE_ORDER || action == OrderType.CLOSE_POSITION || action == OrderType.CLOSE_BY
        // Only when neither SL nor TP is allowed are both levels sent as 0. If only SL is allowed,
        // tpPrice is still passed.
        val stopsAllowed = state.allowedSL || state.allowedTP
        // The second argument of each level is false while closing, whatever the stored prices
        // are.
        chart.setStopLevels(
            TradeDialogTickChartView.PriceLevel(if (stopsAllowed) state.slPrice else 0.0, !closing),
            TradeDialogTickChartView.PriceLevel(if (stopsAllowed) state.tpPrice else 0.0, !closing),
        )
        // The order line is the pending price, or a modified or closed position's open price; it
        // is draggable only for a new order.
        val onPosition = action == OrderType.MODIFY_POSITION || action == OrderType.CLOSE_POSITION
        // A pending order at 1.2000 draws its line at 1.2000. A modified position without a
        // pending price uses the position's open price, or 0 when there is no position.
        var orderPrice = if (state.isPendingOrder) state.priceOrder else 0.0
        if (orderPrice == 0.0 && onPosition) orderPrice = state.position?.price ?: 0.0
        // The flag is true only for an action that is neither on a position nor closing. For
        // CLOSE_POSITION both conditions rule it out.
        chart.setOrderPrice(TradeDialogTickChartView.PriceLevel(orderPrice, !onPosition && !closing))
        // The trigger line is drawn only for a modifiable state; otherwise it is sent as 0.
        chart.setTriggerPrice(TradeDialogTickChartView.PriceLevel(if (state.isModifiable) state.priceTrigger else 0.0, !closing))
    }
}
