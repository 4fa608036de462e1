/*
 * Runs bulk closing and bulk deletion of trading positions and orders for the bulkOperations
 * interface. Each close entry point goes through bulkClose, which checks the connection and
 * trading permission and then, on the IO dispatcher, takes the positions and sorts them. It may
 * pair opposite positions into close-by requests, and it then sends a close request for each
 * remaining position. Every request passes through sendWithRetries, which turns a TradeRequest
 * callback into a suspending TradeOutcome and resends on requotes, price requests and some
 * retcodes. Request ids opened here go into pendingDialogs, so the filter installed on the requote
 * handler returns false for them.
 */
package net.syronix.metatrader5.trade

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.syronix.metatrader5.terminal.ServerJournal
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.types.TradeAction
import net.syronix.metatrader5.types.TradeDeal
import net.syronix.metatrader5.types.TradeOrder
import net.syronix.metatrader5.types.TradePosition
import net.syronix.metatrader5.types.TradeResult
import net.syronix.metatrader5.ui.trade.RequoteHandler
import unnamed.TradeContext
import unnamed.TradeRequest
import net.syronix.tools.Journal
import net.syronix.tools.Settings
import unnamed.BulkOperations

class BulkViewModel(requoteHandler: RequoteHandler) : ViewModel(), DefaultLifecycleObserver {
    /**
     * Each entry point maps to one call. bulkClose takes symbol, type filter, a profit sign (-1
     * losing, 1 profitable, 0 any), byVolume and inverse. bulkDelete takes a symbol and an order
     * type code, where 0 is journaled as all orders.
     */
    val bulkOperations: BulkOperations = object : BulkOperations {
       override fun closeLosingPositions() {
        bulkClose(null as String?, null as Int?, -1, false, false)
    }

    override fun closeByPositions(symbol: String?) {
        // byVolume true skips closeFiltered, so only the close-by pairing runs, and that happens
        // only outside FIFO mode.
        bulkClose(symbol, null as Int?, 0, true, false)
    }

    override fun closePositionsOfType(typeFilter: Int) {
        bulkClose(null as String?, typeFilter, 0, false, false)
    }

    override fun closeProfitablePositions() {
        bulkClose(null as String?, null as Int?, 1, false, false)
    }

    override fun closeAllPositions() {
        bulkClose(null as String?, null as Int?, 0, false, false)
    }

    override fun deleteSymbolOrdersOfType(symbol: String?, typeFilter: Int) {
        bulkDelete(symbol, typeFilter)
    }

    override fun closeSymbolPositions(symbol: String?) {
        bulkClose(symbol, null as Int?, 0, false, false)
    }

    override fun deleteStopLimitOrders() {
        bulkDelete(null as String?, 6)
    }

    override fun reverseSymbolPositions(symbol: String?, typeFilter: Int) {
        // inverse makes createCloseAction send an opposite deal of twice the volume instead of
        // closing the position by id.
        bulkClose(symbol, typeFilter, 0, false, true)
    }

    override fun closeSymbolPositionsOfType(symbol: String?, typeFilter: Int) {
        bulkClose(symbol, typeFilter, 0, false, false)
    }

    override fun deleteAllOrders() {
        bulkDelete(null as String?, 0)
    }

    override fun deleteSymbolOrders(symbol: String?) {
        bulkDelete(symbol, 0)
    }

    override fun deleteStopOrders() {
        bulkDelete(null as String?, 4)
    }

    override fun deleteLimitOrders() {
        bulkDelete(null as String?, 2)
    }
    }
    /**
     * Used in FIFO mode, so positions are processed oldest first.
     */
    private val byDateComparator: Comparator<TradePosition> = Comparator { left: TradePosition, right: TradePosition ->
        compareByDate(left, right)
    }
    /**
     * Used outside FIFO mode: positions of one symbol sit together, ordered by descending symbol
     * and then by descending volume.
     */
    private val bySymbolComparator: Comparator<TradePosition> = Comparator { left: TradePosition, right: TradePosition ->
        compareBySymbol(left, right)
    }
    private val journal: ServerJournal = ServerJournal()

    /**
     * Set and cleared on the IO dispatcher around a bulk close; onStop reads it only to write a
     * journal line.
     */
    private var bulkRunning = false

    /**
     * Holds every TradeRequest created by sendRequest until the model is cleared.
     */
    private val dialogs = ArrayList<TradeRequest>()
    /**
     * Request ids of the dialogs opened here, read by the requote handler filter through
     * isNotPending.
     */
    private val pendingDialogs = HashSet<Int>()

    init {
        // requotes of requests sent by this model are handled here, not by the handler
        requoteHandler.setFilter { isNotPending(it) }
    }

    override fun onCleared() {
        super.onCleared()
        dialogs.clear()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        if (bulkRunning) {
            journal.log("bulk closing is cancelled")
        }
    }

    /**
     * Checks preconditions on the calling thread, then does all the work in one coroutine on
     * Dispatchers.IO. It returns silently when there is no terminal, the network status is not 4
     * or trading is not allowed.
     */
    private fun bulkClose(symbol: String?, typeFilter: Int?, bulkType: Int, byVolume: Boolean, inverse: Boolean) {
        val terminal = Terminal.getInstance() ?: return

        if (terminal.network.networkConnectionStatus() != 4 || !terminal.tradeAllowed()) {
            return
        }

        // FIFO mode is read once here. It decides the sort order and whether closes are awaited
        // one after another.
        val isFifo = terminal.tradeIsFIFOMode()

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                bulkRunning = true

                val name = if (isFifo) "Bulk Operations FIFO" else "Bulk Operations"

                val actionText = typeFilter?.let { TradeDeal.getAction(it) }
                // The text uses the action name of typeFilter; an empty message is not journaled.
                val msg = startMessage(symbol, actionText, inverse, byVolume, bulkType)
                if (msg.isNotEmpty()) {
                    journal.log(msg)
                    Journal.add(name, msg)
                }

                val positions = ArrayList<TradePosition>()
                // Positions are filled into a local list once. The later steps lower the volumes
                // of these same entries.
                terminal.tradePositionsGet(positions)
                val comparator = if (isFifo) byDateComparator else bySymbolComparator
                positions.sortWith(comparator)

                // Close-by pairing runs only for unfiltered close-all requests outside FIFO mode.
                // It lowers volumes in positions, so closeFiltered then closes only what was left
                // unpaired.
                if (!isFifo && typeFilter == null && bulkType == 0) {
                    closeByOpposite(symbol, positions)
                }
                if (!byVolume) {
                    closeFiltered(symbol, typeFilter, bulkType, inverse, isFifo, positions)
                }

                bulkRunning = false
            }
        }
    }

    /**
     * Requires hedging to be allowed. Positions are limited to the given symbol, if any, and to
     * symbols whose info reports isOrderEnabled(64), then paired per symbol.
     */
    private fun closeByOpposite(symbol: String?, positions: MutableList<TradePosition>) {
        val terminal = Terminal.getInstance() ?: return
        if (!terminal.tradeAllowedHedge()) {
            return
        }

        val enabledPositions = positions.filter { position ->
            (symbol == null || symbol == position.symbol) &&
                terminal.symbolsInfo(position.symbol)?.isOrderEnabled(64) == true
        }

        enabledPositions.groupBy { it.symbol }.forEach { pair ->
            matchOpposite(pair.value).forEach {
                val (buy, sell) = it
                // One request per matched pair, with action code 10 and the buy and sell ids
                // placed in position and position_by.
                val action = TradeAction().apply {
                    this.symbol = buy.symbol
                    this.action = 10
                    position = buy.id
                    position_by = sell.id
                }

                // Each close-by request is launched without waiting, so this method returns before
                // any reply arrives.
                viewModelScope.launch {
                    sendWithRetries(action, 2)
                }
            }
        }

        // positions fully covered by close-by requests need no further closing
        positions.removeAll { hasNoVolume(it) }
    }

    /**
     * Re-reads each position from the terminal and skips those that are gone, but keeps the
     * snapshot volume, which pairing may have reduced. For example, a buy of 5 matched against a
     * sell of 2 leaves 3, so the close request is for 3.
     */
    private suspend fun closeFiltered(
        symbol: String?,
        typeFilter: Int?,
        bulkType: Int,
        inverse: Boolean,
        isFifo: Boolean,
        positions: MutableList<TradePosition>
    ) {
        for (p in positions) {
            val terminal = Terminal.getInstance() ?: continue
            val pos = terminal.tradePositionGet(p.symbol, p.id) ?: continue
            pos.volume = p.volume

            if (symbol != null && pos.symbol != symbol) {
                continue
            }
            if (typeFilter != null && typeFilter != pos.action) {
                continue
            }
            // A positive bulkType keeps only profit above zero and a negative one only profit
            // below zero; a profit of exactly 0.0 is skipped by both.
            if (bulkType != 0) {
                if (bulkType > 0 && pos.profit <= 0.0) {
                    continue
                }
                if (bulkType < 0 && pos.profit >= 0.0) {
                    continue
                }
            }

            val action = createCloseAction(pos, inverse) ?: continue

            // In FIFO mode each close is awaited in order, and the first failure stops the loop,
            // so later positions stay open. Otherwise every close is launched at once.
            if (isFifo) {
                if (!sendWithRetries(action, 2)) {
                    break
                }
            } else {
                viewModelScope.launch {
                    sendWithRetries(action, 2)
                }
            }
        }
    }

    /**
     * Builds a deal of the opposite type: a buy position gets type 1 and anything else type 0.
     * Returns null when the terminal or the symbol info is missing, and closeFiltered then skips
     * that position.
     */
    private fun createCloseAction(pos: TradePosition, inverse: Boolean): TradeAction? {
        val symbols = Terminal.getInstance() ?: return null
        val info = symbols.symbolsInfo(pos.symbol) ?: return null

        val action = TradeAction()
        action.symbol = pos.symbol
        action.order = 0
        action.price = pos.priceClose
        action.triggerPrice = 0.0
        action.sl = 0.0
        action.tp = 0.0
        action.timeType = 0
        action.timeValue = 0
        action.type = if (pos.isBuy()) 1 else 0

        // Reversal: twice the volume and no position id. For example, volume 3 becomes a request
        // for 6 with position 0.
        if (inverse) {
            action.volume = pos.volume * 2
            action.position = 0
        } else {
            action.volume = pos.volume
            action.position = pos.id
            // Sets bit 1 of type_flags and keeps any other bits.
            action.type_flags = action.type_flags or 1L
        }

        // The action and fill type depend on the symbol's execution mode. A mode outside 0 to 3
        // leaves action at whatever TradeAction starts with.
        when (info.tradeExecMode) {
            0 -> {
                action.action = 0
            }
            1 -> {
                action.fillType = 0
                val limit = info.instantValue
                // An instantValue of 0 means no cap here. A volume above a nonzero cap uses action
                // 0 instead, without the configured deviation.
                if (limit != 0L && action.volume > limit) {
                    action.action = 0
                } else {
                    action.action = 2
                    action.deviation = Settings.getInt("Trade.Deviation", 0).toLong()
                }
            }
            2 -> {
                action.action = 3
                // Worked cases: flags 3 or 2 give 1, flags 0 gives 2, and flags 1 gives 0.
                action.fillType = when {
                    (info.tradeFillFlags and 2) != 0 -> 1
                    (info.tradeFillFlags and 1) == 0 -> 2
                    else -> 0
                }
            }
            3 -> {
                action.action = 4
                action.fillType = 2
            }
        }

        return action
    }

    // sends the request and repeats it up to `retries` more times, adjusting price on requotes
    private suspend fun sendWithRetries(action: TradeAction, retries: Int): Boolean {
        // Later edits go to the result of clone() rather than to the argument.
        var reqAction = action.clone() as TradeAction
        // A negative retry count returns false before anything is sent.
        if (retries < 0) {
            return false
        }

        var outcome = sendRequest(reqAction)
        var attempt = 0

        while (true) {
            when (outcome) {
                is TradeOutcome.Success -> return true

                is TradeOutcome.Requote -> {
                    // On a requote the price comes from the result's ask for type 0 and its bid
                    // for type 1. A delayed symbol gives up instead of resending.
                    val requested = outcome.result.action ?: return false
                    val symbols = Terminal.getInstance()
                    val info = symbols?.symbolsInfo(requested.symbol)
                    if (info?.isDelayed() == true) {
                        return false
                    }
                    when (requested.type) {
                        0 -> reqAction.price = outcome.result.ask
                        1 -> reqAction.price = outcome.result.bid
                    }
                }

                is TradeOutcome.PriceRequest -> {
                    // A price request replaces the request with the one carried in the result,
                    // drops its stop loss and take profit, and resends it with action 1 at the
                    // quoted price.
                    reqAction = outcome.result.action ?: return false
                    reqAction.sl = 0.0
                    reqAction.tp = 0.0
                    reqAction.action = 1
                    when (reqAction.type) {
                        0 -> reqAction.price = outcome.result.ask
                        1 -> reqAction.price = outcome.result.bid
                    }
                }

                is TradeOutcome.PriceOff -> return false

                is TradeOutcome.OrderExist -> delay(300)

                is TradeOutcome.InvalidVolume -> delay(1000)

                is TradeOutcome.Error -> {}
            }

            // Attempts are counted after each non-success outcome. With retries 2 the sequence is
            // send, resend, resend, and a third failure returns false. Error resends the same
            // request, and OrderExist and InvalidVolume wait 300 ms and 1000 ms first.
            if (attempt == retries) return false
            attempt++
            outcome = sendRequest(reqAction)
        }
    }

    /**
     * Suspends until the TradeRequest callback delivers a final outcome. done ignores later
     * callbacks once a requote, price-off, order-exists, error or confirmation has been seen. A
     * callback matching none of these leaves done false and resumes nothing, so the coroutine
     * waits for the next callback.
     */
    private suspend fun sendRequest(action: TradeAction): TradeOutcome = suspendCoroutine { continuation ->
        var done = false

        val dlg = TradeRequest.create(object : TradeContext {
            override fun onTradeResult(dialog: TradeRequest?, cmd: Int, confirm: Boolean, retcode: Int, tr: TradeResult?) {
                if (done) {
                    return
                }

                done = isRequote(retcode) ||
                    isPriceOff(retcode) ||
                    isOrderExists(retcode) ||
                    (action.action == 0 && isPriceRequest(retcode)) ||
                    isError(retcode) ||
                    confirm

                // Branch order matters: 10014 also satisfies isError, but isInvalidVolume is
                // tested first, so it yields InvalidVolume rather than Error.
                if (tr != null) {
                    when {
                        isRequote(retcode) -> continuation.resume(TradeOutcome.Requote(tr))
                        isPriceOff(retcode) -> continuation.resume(TradeOutcome.PriceOff(tr))
                        isOrderExists(retcode) -> continuation.resume(TradeOutcome.OrderExist(tr))
                        isInvalidVolume(retcode) -> continuation.resume(TradeOutcome.InvalidVolume(tr))
                        // PriceRequest is used only for requests with action 0; for other actions
                        // this retcode falls through to the later branches.
                        action.action == 0 && isPriceRequest(retcode) -> continuation.resume(TradeOutcome.PriceRequest(tr))
                        confirm -> continuation.resume(TradeOutcome.Success)
                        isError(retcode) -> continuation.resume(TradeOutcome.Error)
                    }
                } else if (done) {
                    // Without a result, only a finished callback resumes: confirmed and not an
                    // error gives Success, anything else gives Error.
                    continuation.resume(if (confirm && !isError(retcode)) TradeOutcome.Success else TradeOutcome.Error)
                }
            }
        }, action)

        // Registering the request id makes isNotPending false for it, which keeps the requote
        // handler out of this exchange.
        dialogs.add(dlg)
        pendingDialogs.add(dlg.requestId)
    }

    /**
     * Only Requote and PriceRequest expose their result, because sendWithRetries reads it; the
     * others keep it private.
     */
    private sealed class TradeOutcome {
        data object Error : TradeOutcome()
        data class InvalidVolume(private val result: TradeResult) : TradeOutcome()
        data class OrderExist(private val result: TradeResult) : TradeOutcome()
        data class PriceOff(private val result: TradeResult) : TradeOutcome()
        data class PriceRequest(val result: TradeResult) : TradeOutcome()
        data class Requote(val result: TradeResult) : TradeOutcome()
        data object Success : TradeOutcome()
    }

    /**
     * Any retcode above 10010 counts as an error, including 10014 and 10021, which therefore also
     * set done in the callback.
     */
    private fun isError(retcode: Int): Boolean {
        return retcode == 10006 || retcode > 10010
    }

    private fun isRequote(retcode: Int): Boolean {
        return retcode == 10004
    }

    private fun isOrderExists(retcode: Int): Boolean {
        return retcode == 10039
    }

    private fun isPriceRequest(retcode: Int): Boolean {
        return retcode == 10005
    }

    private fun isPriceOff(retcode: Int): Boolean {
        return retcode == 10021
    }

    private fun isInvalidVolume(retcode: Int): Boolean {
        return retcode == 10014
    }

    /**
     * Descending order: symbols compare in reverse, and within a symbol larger volumes come first.
     */
    private fun compareBySymbol(p1: TradePosition, p2: TradePosition): Int {
       val symbol1: String = p1.symbol
    val symbol2: String = p2.symbol
    if (symbol1 != symbol2) {
        return symbol2.compareTo(symbol1)
    }
    return p2.volume.compareTo(p1.volume)
    }

    /**
     * Ascending by date, so the oldest position comes first.
     */
    private fun compareByDate(p1: TradePosition, p2: TradePosition): Int {
       return p1.date.compareTo(p2.date)
    }

    /**
     * Example: no symbol, no action and bulkType -1 give the losing positions text. inverse only
     * changes the text when both a symbol and an action are given.
     */
    private fun startMessage(symbol: String?, action: String?, inverse: Boolean, byVolume: Boolean, bulkType: Int): String {
        if (symbol != null) {
            return if (action != null) {
                if (inverse) "reverse of $symbol $action position started" else "bulk closing of $symbol $action positions started"
            } else if (byVolume) "bulk close by $symbol positions started" else "bulk closing of $symbol positions started"
        }
        if (action != null) {
            return "bulk closing of $action positions started"
        }
        return if (bulkType > 0) "bulk closing of profitable positions started"
        else if (bulkType < 0) "bulk closing of losing positions started"
        else "bulk closing of all positions started"
    }

    /**
     * Unlike bulkClose, FIFO mode is read inside the IO block and only picks the journal name. All
     * deletion is one tradeBulkDeleteOrders call with the same symbol and type.
     */
    private fun bulkDelete(symbol: String?, orderType: Int) {
        val terminal = Terminal.getInstance() ?: return

        if (terminal.network.networkConnectionStatus() != 4 || !terminal.tradeAllowed()) {
            return
        }

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val isFifo = terminal.tradeIsFIFOMode()
                val name = if (isFifo) "Bulk Operations FIFO" else "Bulk Operations"

                val msg = if (symbol != null) {
                    if (orderType != 0) {
                        "bulk deleting of $symbol ${TradeOrder.getType(orderType)} orders started"
                    } else {
                        "bulk deleting of $symbol orders started"
                    }
                } else {
                    // Each pair of type codes shares a text. Any other type gives an empty
                    // message, so nothing is journaled, but the deletion still runs.
                    when (orderType) {
                        0 -> "bulk deleting of all orders started"
                        2, 3 -> "bulk deleting of limit orders started"
                        4, 5 -> "bulk deleting of stop orders started"
                        6, 7 -> "bulk deleting of stop limit orders started"
                        else -> ""
                    }
                }

                if (msg.isNotEmpty()) {
                    Journal.add(name, msg)
                }

                terminal.tradeBulkDeleteOrders(symbol, orderType)
            }
        }
    }

    // pairs buy positions with sell positions of the same symbol, splitting volumes where they differ
    private fun matchOpposite(positions: List<TradePosition>): List<Pair<TradePosition, TradePosition>> {
        // Buys are positions with action 0 and sells those with action 1; other actions are
        // ignored, and both queues are walked in list order. Example: buys [5] and sells [2, 4]
        // give pairs of 2 and 3, leaving the second sell with 1.
        val out = ArrayList<Pair<TradePosition, TradePosition>>()
        val buyPositions = positions.filter { it.action == 0 }.toMutableList()
        val sellPositions = positions.filter { it.action == 1 }.toMutableList()

        while (buyPositions.isNotEmpty() && sellPositions.isNotEmpty()) {
            val buyPos = buyPositions.first()
            val sellPos = sellPositions.first()
            val volume = min(buyPos.volume, sellPos.volume)

            // Pairs hold newly built positions carrying the matched volume, so the subtraction
            // below does not change pairs already added.
            out.add(
                Pair(
                    TradePosition(
                        buyPos.symbol,
                        buyPos.id,
                        buyPos.digits,
                        buyPos.digitsCurrency,
                        buyPos.tradeTickSize,
                        buyPos.point,
                        volume,
                        buyPos.priceOpen,
                        buyPos.action,
                        buyPos.sl,
                        buyPos.tp,
                        buyPos.date,
                        buyPos.comment,
                        buyPos.canModify,
                        buyPos.canTrade,
                        buyPos.externalId
                    ),
                    TradePosition(
                        sellPos.symbol,
                        sellPos.id,
                        sellPos.digits,
                        sellPos.digitsCurrency,
                        sellPos.tradeTickSize,
                        sellPos.point,
                        volume,
                        sellPos.priceOpen,
                        sellPos.action,
                        sellPos.sl,
                        sellPos.tp,
                        sellPos.date,
                        sellPos.comment,
                        sellPos.canModify,
                        sellPos.canTrade,
                        sellPos.externalId
                    )
                )
            )

            // Volumes are subtracted on the original entries, which are shared with the list in
            // closeByOpposite. This is what lets hasNoVolume drop fully matched positions
            // afterwards.
            buyPos.volume -= volume
            sellPos.volume -= volume

            if (buyPos.volume == 0L) {
                buyPositions.removeAt(0)
            }
            if (sellPos.volume == 0L) {
                sellPositions.removeAt(0)
            }
        }

        return out
    }

    /**
     * Negative volume also counts as empty.
     */
    private fun hasNoVolume(pos: TradePosition): Boolean {
        return pos.volume <= 0
    }

    /**
     * Filter for the requote handler: true for ids this model did not send.
     */
    private fun isNotPending(requestId: Int): Boolean {
        return !pendingDialogs.contains(requestId)
    }


}
