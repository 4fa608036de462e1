/*
 * Performs one chart trade-mode action as a coroutine block, chosen by the behavior code given at
 * construction. Branches 3 to 5 read the chart's stored trade-action object through
 * TradeActionController and change one field. They then serialize it back into the object info,
 * write it with the terminal's updateObject, and have the manager publish the new chart state.
 * Other branches leave trade mode or publish an event and send a ChartResetEvent on the manager's
 * actionChannel, republish state, or hand off to syncTradeAction.
 */
package unnamed

import net.syronix.metatrader5.Chart
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.ui.Publisher

/**
 * Implements a suspending function of CoroutineScope, so it can be invoked as a coroutine block;
 * invoke only delegates to run.
 */
class ChartTradeAction(
    private val manager: TradeActionController,
    private val chartId: Int,
    private val behavior: Int
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Ignores completion and widens the Byte kind to the Int behavior.
     */
    constructor(manager: TradeActionController, chartId: Int, completion: kotlin.coroutines.Continuation<*>?, kind: Byte) : this(manager, chartId, kind.toInt())

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        when (behavior) {
            0 -> {
                // Leaves trade mode before announcing the reset on the channel; send suspends
                // while the channel has no room.
                Chart.exitTradeMode(chartId)
                this.manager.actionChannel.send(ChartResetEvent(chartId))
                return
            }
            1 -> {
                // Acts only when chartId is 34, and then ignores chartId and republishes the state
                // of whichever chart is currently selected.
                if (chartId == 34) {
                    val activeChartId = Chart.getSelectedChart()
                    val info = TradeActionController.getTradeActionInfo(activeChartId)
                    val tradeAction = TradeActionController.parseTradeAction(info)
                    this.manager.publishChartState(activeChartId, tradeAction)
                    return
                }
                return
            }
            2 -> {
                // The Short conversion keeps 1003 unchanged because it fits in a Short.
                Publisher.publish(1003.toShort().toInt())
                this.manager.actionChannel.send(ChartResetEvent(chartId))
                return
            }
            3 -> {
                // Each lookup returns early on null, so nothing is written unless the terminal,
                // symbol info, stored object and parsed action all exist.
                val terminal = Terminal.getInstance() ?: return
                val info2 = terminal.symbolsInfo(Chart.getSymbol(chartId)) ?: return
                val info3 = TradeActionController.getTradeActionInfo(chartId) ?: return
                val existingTradeAction = TradeActionController.parseTradeAction(info3) ?: return
                val existingTradeAction1 = existingTradeAction.getOrderType()
                // Asks an OrderTypeIterator, seeded with the current type and the symbol's
                // tradeOrderFlags, for the next type and stores it on the action.
                val allowed = OrderTypeIterator(existingTradeAction1, info2.tradeOrderFlags).next()
                val intValue = allowed.toInt()
                existingTradeAction.setOrderType(intValue)
                // Types 6 and 7 get a trigger price from the chart's initial close price for that
                // type; every other type resets it to DEFAULT, so switching from 6 to 2 clears the
                // trigger.
                if (intValue != 6 && intValue != 7) {
                    existingTradeAction.setTriggerPrice(IntDoublePair.DEFAULT)
                } else {
                    existingTradeAction.setTriggerPrice(
                        IntDoublePair(Chart.getInitialClosePrice(chartId, intValue))
                    )
                }
                // The edited action is serialized into the object's data before updateObject
                // writes it; unlike branches 4 and 5, the state is published whatever updateObject
                // returns.
                info3.setData(existingTradeAction.serialize())
                terminal.updateObject(chartId, info3.name, info3)
                this.manager.publishChartState(chartId, existingTradeAction)
                return
            }
            4 -> {
                val terminal1 = Terminal.getInstance() ?: return
                val info4 = TradeActionController.getTradeActionInfo(chartId) ?: return
                // Parses the raw data directly instead of using parseTradeAction, and returns if
                // the result is not a TradeRequestRecord.
                val parsed = ObjectParser.parse(info4.getData(), info4.type)
                val existingTradeAction2 = parsed as? TradeRequestRecord ?: return
                // Toggles the stop loss: the identity check against DEFAULT fills an unset value
                // from the chart's initial high price for the order type and clears a set one.
                val existingTradeAction3 = if (existingTradeAction2.getPriceSL() === IntDoublePair.DEFAULT) {
                    IntDoublePair(Chart.getInitialHighPrice(chartId, existingTradeAction2.getOrderType()))
                } else {
                    IntDoublePair.DEFAULT
                }
                existingTradeAction2.setPriceSL(existingTradeAction3)
                info4.setData(existingTradeAction2.serialize())
                // State is published only when the terminal accepts the update.
                if (terminal1.updateObject(chartId, info4.name, info4)) {
                    this.manager.publishChartState(chartId, existingTradeAction2)
                }
                return
            }
            5 -> {
                val terminal2 = Terminal.getInstance() ?: return
                val info5 = TradeActionController.getTradeActionInfo(chartId) ?: return
                val parsed = ObjectParser.parse(info5.getData(), info5.type)
                val existingTradeAction2 = parsed as? TradeRequestRecord ?: return
                // Same toggle for take profit, seeded from the chart's initial low price.
                val existingTradeAction3 = if (existingTradeAction2.getPriceTP() === IntDoublePair.DEFAULT) {
                    IntDoublePair(Chart.getInitialLowPrice(chartId, existingTradeAction2.getOrderType()))
                } else {
                    IntDoublePair.DEFAULT
                }
                existingTradeAction2.setPriceTP(existingTradeAction3)
                info5.setData(existingTradeAction2.serialize())
                if (terminal2.updateObject(chartId, info5.name, info5)) {
                    this.manager.publishChartState(chartId, existingTradeAction2)
                }
                return
            }
            6 -> {
                this.manager.syncTradeAction(chartId)
                return
            }
            else -> {
                // Has no null checks here, so a missing object reaches parseTradeAction and
                // publishChartState as null.
                val info6 = TradeActionController.getTradeActionInfo(chartId)
                val tradeAction = TradeActionController.parseTradeAction(info6)
                this.manager.publishChartState(chartId, tradeAction)
                return
            }
        }
    }
}
