/*
 * Turns a chart's "Trade Action" object into trade requests and toolbar state, delivered as events
 * on one channel that callers read through actionFlow. syncTradeAction resolves the chart's
 * ticket: a matching order gives a modify-order request, a matching position gives a
 * modify-position request, and otherwise a new-order request is sent. It then calls launchSync for
 * the same chart. publishChartState builds the same kind of action only to run the terminal's
 * check, then reports the result with the edit mode, stop-loss and take-profit availability and
 * the chart colors. The companion helpers fetch the object from the terminal and parse it into a
 * TradeRequestRecord.
 */
package unnamed

import java.util.Objects
import kotlinx.coroutines.channels.Channel
import net.syronix.metatrader5.Chart
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.terminal.TerminalObject
import net.syronix.metatrader5.terminal.TerminalTrade
import net.syronix.metatrader5.types.ChartColorInfo
import net.syronix.metatrader5.types.ObjectInfo
import net.syronix.metatrader5.types.SymbolInfo
import net.syronix.metatrader5.types.TradeAction
import net.syronix.metatrader5.types.TradeOrder
import net.syronix.metatrader5.types.TradePosition

class TradeActionController : CloseableStore() {
    /**
     * Every event this class produces, whether request or toolbar update, is sent into this single
     * channel.
     */
    val actionChannel: Channel<Any?> = ChannelFactory.create(7)
    val actionFlow: FlowDelegate = FlowUtilsKt.toFlow(actionChannel)
    /**
     * The three listeners share this controller and differ only by the byte tag passed in.
     */
    val orderCallback: TradeChangeListener = TradeChangeListener(this, 0.toByte())
    val positionCallback: TradeChangeListener = TradeChangeListener(this, 1.toByte())
    val historyCallback: TradeChangeListener = TradeChangeListener(this, 2.toByte())

    fun launchSync(chartId: Int) {
        val scope = ViewModelScopes.getViewModelScope(this)
        CoroutineBuilders.createCoroutineDefault(scope, Dispatchers2.background, null, ChartTradeAction(this, chartId, null, 0.toByte()) as Function2<Any?, Any?, Any?>, 2)
    }

    /**
     * A missing terminal, or an object that is missing or fails to parse, returns before
     * launchSync, so no further sync is started for the chart on that path.
     */
    suspend fun syncTradeAction(chartId: Int) {
        val terminal: Terminal = Terminal.getInstance() ?: run {
            return
        }

        val ticket = Chart.getTradeModeId(chartId)
        val order: TradeOrder? = terminal.tradeOrderGet(ticket)
        val symbol = Chart.getSymbol(chartId)
        val position: TradePosition? = terminal.tradePositionGet(symbol, ticket)

        val shouldOpenRequest: Boolean
        // A zero ticket means nothing is bound to the chart. The order lookup is tested before the
        // position, so a ticket that matches both is treated as an order.
        if (ticket == 0L) {
            shouldOpenRequest = true
        } else if (order != null) {
            val model = parseTradeAction(getTradeActionInfo(chartId)) ?: return

            val action = TradeAction.fromOrder(order)
            action.order = order.order
            action.price = model.getPrice()
            action.sl = model.getPriceSL().value
            action.tp = model.getPriceTP().value

            val actionType = action.type
            // Only types 6 and 7 take the trigger price from the object; every other type keeps
            // the triggerPrice that fromOrder produced.
            if (actionType == 6 || actionType == 7) {
                action.triggerPrice = model.getTriggerPrice().value
            }

            actionChannel.send(OpenModifyOrder(action))
            shouldOpenRequest = false
        } else if (position == null) {
            shouldOpenRequest = true
        } else {
            val model = parseTradeAction(getTradeActionInfo(chartId)) ?: return

            // Only SL and TP come from the chart object here; price, type and volume stay as
            // fromPosition built them.
            val action = TradeAction.fromPosition(position, terminal.symbolsInfo(symbol))
            action.sl = model.getPriceSL().value
            action.tp = model.getPriceTP().value

            actionChannel.send(ModifyPositionRequest(action))
            shouldOpenRequest = false
        }

        if (shouldOpenRequest) {
            val model = parseTradeAction(getTradeActionInfo(chartId)) ?: return

            val action = TradeAction()
            action.symbol = Chart.getSymbol(chartId)
            action.type = model.getOrderType()
            action.volume = model.getVolume()
            // publishChartState sets the same action code when it builds its preview for a new
            // order.
            action.action = 5
            action.price = model.getPrice()
            action.sl = model.getPriceSL().value
            action.tp = model.getPriceTP().value

            val type = action.type
            if (type == 6 || type == 7) {
                action.triggerPrice = model.getTriggerPrice().value
            }

            actionChannel.send(NewOrderRequest(action))
        }

        launchSync(chartId)
    }

    /**
     * Nothing is sent when the model is null, its order type is outside 0..7, there is no
     * terminal, or the symbol has no info.
     */
    suspend fun publishChartState(chartId: Int, model: TradeRequestRecord?) {
        if (model == null) return
        val orderTypeGt = model.getOrderType()
        if (orderTypeGt < 0 || orderTypeGt > 7) return

        val terminal = Terminal.getInstance() ?: return
        val colors: ChartColorInfo? = terminal.historyChartGetCurrentColors(chartId)
        val editMode = resolveEditMode(chartId)
        val ticket = Chart.getTradeModeId(chartId)
        val symbol = Chart.getSymbol(chartId)
        val info: SymbolInfo = terminal.symbolsInfo(symbol) ?: return

        val defaultPair = IntDoublePair.DEFAULT

        // Each flag is null when the symbol's bit is clear, otherwise true unless the price is the
        // very DEFAULT instance. The test compares references, so an equal but separate pair
        // counts as set. For example, flags 16 give a stop-loss value and a null take-profit
        // value.
        val stopLossSet = if ((info.tradeOrderFlags and 16) != 0) {
            model.getPriceSL() !== defaultPair
        } else null

        val takeProfitSet = if ((info.tradeOrderFlags and 32) != 0) {
            model.getPriceTP() !== defaultPair
        } else null

        // needPreview stays true when the ticket is zero or matches neither an order nor a
        // position, so an action is then built from the symbol's rules. In that case actionToCheck
        // is never null below.
        var needPreview = true
        val previewAction = if (ticket == 0L) {
            null
        } else {
            val order: TradeOrder? = terminal.tradeOrderGet(ticket)
            if (order != null) {
                needPreview = false
                TradeAction.fromOrder(order)
            } else {
                val position: TradePosition? = terminal.tradePositionGet(symbol, ticket)
                if (position == null) {
                    null
                } else {
                    needPreview = false
                    val action = TradeAction.fromPosition(position, info)
                    action.action = 6
                    action
                }
            }
        }

        val actionToCheck = if (needPreview) {
            val action = TradeAction()
            action.timeType = TradeTimeTypes.fromFlags(info.tradeTimeFlags)
            action.action = 5
            action.symbol = Chart.getSymbol(chartId)
            action.type = model.getOrderType()

            val fillModes = OrderTypes.fillPolicies(info.tradeExecMode, info.tradeFillFlags)
            // The first fill policy allowed for the execution mode is used, or 0 when none is
            // allowed.
            action.fillType = if (fillModes.isEmpty()) 0 else fillModes[0] as Int
            action.price = model.getPrice()
            action.volume = model.getVolume()
            action
        } else {
            previewAction
        }

        val actionType: Int?
        if (actionToCheck != null) {
            actionToCheck.sl = model.getPriceSL().value
            actionToCheck.tp = model.getPriceTP().value
            actionType = actionToCheck.type
        } else {
            actionType = null
        }

        if (actionType != null && (actionType == 6 || actionType == 7)) {
            actionToCheck?.triggerPrice = model.getTriggerPrice().value
        }

        // The update reports the action as sendable only when the terminal's check returns 0.
        val canSend = terminal.tradeCheckAction(actionToCheck, false) == 0

        // requireNonNull throws when the terminal returned no colors, so no update is sent in that
        // case.
        val update = PendingOrderToolbarUpdate(
            chartId,
            editMode,
            model.getOrderType(),
            stopLossSet,
            takeProfitSet,
            Objects.requireNonNull(colors),
            canSend
        )

        actionChannel.send(update)
    }

    companion object {
        /**
         * Uses the same lookup order as syncTradeAction, order before position. NEW_ORDER covers a
         * zero ticket, a missing terminal and a ticket that matches nothing.
         */
        fun resolveEditMode(chartId: Int): PendingOrderMode {
            val ticket = Chart.getTradeModeId(chartId)
            val terminal: TerminalTrade? = Terminal.getInstance()
            if (terminal != null) {
                val symbol = Chart.getSymbol(chartId)
                if (ticket != 0L) {
                    val order = terminal.tradeOrderGet(ticket)
                    if (order != null) {
                        return PendingOrderMode.EDIT_ORDER
                    }
                    val position = terminal.tradePositionGet(symbol, ticket)
                    if (position != null) {
                        return PendingOrderMode.EDIT_POSITION
                    }
                }
            }
            return PendingOrderMode.NEW_ORDER
        }

        fun getTradeActionInfo(chartId: Int): ObjectInfo? {
            val terminal: TerminalObject = Terminal.getInstance() ?: return null
            // The object is looked up on the chart by this fixed name, so both sync and preview
            // read the same object.
            return terminal.objectInfoGet(chartId, "Trade Action")
        }

        fun parseTradeAction(info: ObjectInfo?): TradeRequestRecord? {
            info ?: return null

            val parsed = ObjectParser.parse(info.getData(), info.type)
            // A null info, or data that parses to any other type, yields null, which callers treat
            // as nothing to do.
            return if (parsed is TradeRequestRecord) parsed else null
        }
    }
}
