/*
 * A ViewModel that closes trading positions in bulk through the Terminal singleton. startBulkClose
 * and startCloseAll check that trading is possible, then launch coroutines on viewModelScope.
 * closeMatching filters a list of positions and builds one closing TradeAction for each; it either
 * sends them one after another through sendTrade or launches a TradeActionTask for each. sendTrade
 * queues a TradeRequest into requests and pendingIds, then suspends until the request's callback
 * resumes it with a TradeUpdate. It resends on price or modification updates until retryLimit is
 * reached, and records the outcome in the state counters.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import net.syronix.metatrader5.terminal.ServerJournal
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.terminal.TerminalSymbols
import net.syronix.metatrader5.types.SymbolInfo
import net.syronix.metatrader5.types.TradeAction
import net.syronix.metatrader5.types.TradePosition
import net.syronix.metatrader5.types.TradeResult
import net.syronix.metatrader5.ui.trade.RequoteHandler
import net.syronix.tools.Journal
import net.syronix.tools.Settings

class Renderer(
    repository: RequoteHandler
) : ViewModel() {
    @JvmField var enabled: Boolean = false

    /**
     * Holds the requestId of each TradeRequest that sendTrade queues.
     */
    val pendingIds: HashSet<Int> = HashSet()

    val journal: ServerJournal = ServerJournal()

    /**
     * sendTrade appends every TradeRequest it creates here, and onCleared empties the list.
     */
    val requests: java.util.ArrayList<TradeRequest> = java.util.ArrayList()

    /**
     * sendTrade replaces this value with a copy: filled grows by fillCount on success and failed
     * grows by 1 on each failure.
     */
    val state: MutableStateFlow<RenderState> = MutableStateFlow(RenderState(0, 0, 0))

    /**
     * Each sendTrade call atomically takes and clears this message, and writes it to both journals
     * if it is non-empty.
     */
    val pendingMessage: AtomicReference<String?> = AtomicReference(null)

    val tracker: ElementPositionTracker = ElementPositionTracker(this)

    init {
        // The repository's filter is the accept method of a TaggedCallback bound to this instance
        // with tag 11.
        val themeListener: TaggedCallback = TaggedCallback(this, (11).toByte())
        repository.setFilter(themeListener::accept)
    }

    val sortFirst: SortComparator = SortComparator(0)

    val sortSecond: SortComparator = SortComparator(1)

    /**
     * The framework calls this when the ViewModel is destroyed, which is also when viewModelScope
     * is cancelled.
     */
    public override fun onCleared() {
        this.requests.clear()
    }

    fun startBulkClose(symbol: String?, actionCode: Int?, profitFilter: Int, closeBy: Boolean, reversePosition: Boolean) {
        val terminal: Terminal? = Terminal.getInstance()
        // Work starts only when the terminal exists, its connection status equals 4 and trading is
        // allowed; otherwise one journal line is written and nothing is launched.
        if (terminal == null || terminal.network.networkConnectionStatus() != 4 || !terminal.tradeAllowed()) {
            Journal.add("Bulk Operations", "Trade is not allowed")
            return
        } else {
            // The FIFO flag is read once, before launch, so the coroutine gets the value from
            // start time.
            val tradeIsFIFOMode: Boolean = terminal.tradeIsFIFOMode()
            viewModelScope.launch(
                block = BulkClosePositionsCoroutine(
                    this,
                    symbol,
                    actionCode,
                    profitFilter,
                    closeBy,
                    reversePosition,
                    terminal,
                    tradeIsFIFOMode,
                    (1).toByte()
                )
            )
            return
        }
    }

    fun startCloseAll(mode: Int, symbol: String?) {
        val terminal: Terminal? = Terminal.getInstance()
        if (terminal == null || terminal.network.networkConnectionStatus() != 4 || !terminal.tradeAllowed()) {
            Journal.add("Bulk Operations", "Trade is not allowed")
            return
        } else {
            viewModelScope.launch(
                block = CloseCoroutine(this, symbol, mode, terminal)
            )
            return
        }
    }

    /**
     * Closes the given positions that match the symbol, action and profit filters
     */
    suspend fun closeMatching(
        symbol: String?,
        actionCode: Int?,
        profitFilter: Int,
        closeBy: Boolean,
        reversePosition: Boolean,
        positions: java.util.ArrayList<TradePosition>
    ) {
        // With no terminal instance, no position is touched and nothing is journaled.
        val terminal: Terminal = Terminal.getInstance() ?: return
        val iterator: Iterator<TradePosition> = positions.iterator()
        while (iterator.hasNext()) {
            val position: TradePosition = iterator.next()
            // The terminal's fresh record is used when it has one, but its volume is overwritten,
            // so the volume to close always comes from the passed-in list.
            val current: TradePosition = terminal.tradePositionGet(position.symbol, position.id) ?: position
            current.volume = position.volume
            // A null symbol matches every symbol; positions filtered out here are skipped
            // silently, while untradable ones are journaled at the end of the loop.
            if (symbol != null && current.symbol != symbol) {
                continue
            }
            if (terminal.selectedIsTradable(current.symbol) && terminal.selectedIsMarketOpen(current.symbol)) {
                if (actionCode != null && actionCode != current.action) {
                    continue
                }
                // a positive filter keeps only profitable positions, a negative one only losing positions
                if (profitFilter != 0 &&
                    (profitFilter > 0 && current.profit <= 0.0 || profitFilter < 0 && current.profit >= 0.0)
                ) {
                    // A position whose profit is exactly 0.0 fails both non-zero filters, so only
                    // profitFilter 0 closes it.
                    continue
                }
                // Without symbol info no action is built, and the position is journaled as
                // unclosable.
                val symbols: TerminalSymbols? = Terminal.getInstance()
                val symbolInfo: SymbolInfo? = symbols?.symbolsInfo(current.symbol)
                var tradeAction: TradeAction? = null
                if (symbolInfo != null) {
                    val tradeAction2: TradeAction = TradeAction()
                    tradeAction2.symbol = current.symbol
                    tradeAction2.order = 0L
                    tradeAction2.price = current.priceClose
                    tradeAction2.triggerPrice = 0.0
                    tradeAction2.sl = 0.0
                    tradeAction2.tp = 0.0
                    tradeAction2.timeType = 0
                    tradeAction2.timeValue = 0L
                    // The type is set against the position: a buy gets 1 and anything else gets 0,
                    // which sendTrade later uses to choose bid or ask.
                    if (current.isBuy()) {
                        tradeAction2.type = 1
                    } else {
                        tradeAction2.type = 0
                    }
                    var mVolume: Long = current.volume
                    if (closeBy) {
                        // Shifting left by one doubles the volume, for example 150 becomes 300;
                        // the request is not bound to any position id, and the doubled value is
                        // also the one checked against instantValue below.
                        mVolume = mVolume shl 1
                        tradeAction2.volume = mVolume
                        tradeAction2.position = 0L
                    } else {
                        tradeAction2.volume = mVolume
                        tradeAction2.position = current.id
                        // Otherwise the request carries the position id and sets bit 1 in
                        // type_flags.
                        tradeAction2.type_flags = tradeAction2.type_flags or 1L
                    }
                    // Exec mode 0 gives action 0, and mode 3 gives action 4 with fillType 2; any
                    // other mode outside 0 to 3 leaves action and fillType at their TradeAction
                    // defaults.
                    val mTradeExecMode = symbolInfo.tradeExecMode
                    if (mTradeExecMode == 0) {
                        tradeAction2.action = 0
                    } else if (mTradeExecMode == 1) {
                        tradeAction2.fillType = 0
                        val mInstantValue: Long = symbolInfo.instantValue
                        // An instantValue of 0 means no limit. With instantValue 100 and a doubled
                        // volume of 200, action 0 is used and no deviation is set.
                        if (mInstantValue != 0L && mVolume > mInstantValue) {
                            tradeAction2.action = 0
                        } else {
                            tradeAction2.action = 2
                            tradeAction2.deviation = Settings.getInt("Trade.Deviation", 0)
                        }
                    } else if (mTradeExecMode == 2) {
                        tradeAction2.action = 3
                        val fillFlags = symbolInfo.tradeFillFlags
                        // Bit 2 wins over bit 1: flags 3 give fillType 1, flags 1 give 0 and flags
                        // 0 give 2.
                        if (fillFlags and 2 != 0) {
                            tradeAction2.fillType = 1
                        } else if (fillFlags and 1 != 0) {
                            tradeAction2.fillType = 0
                        } else {
                            tradeAction2.fillType = 2
                        }
                    } else if (mTradeExecMode == 3) {
                        tradeAction2.action = 4
                        tradeAction2.fillType = 2
                    }
                    tradeAction = tradeAction2
                }
                if (tradeAction == null) {
                    Journal.add(
                        "Bulk Operations",
                        "Position ID=[" + current.id + "]: unable to create close trade action"
                    )
                    continue
                }
                // When reversing, each close is awaited in turn with fillCount 1 and retryLimit 2,
                // and the first failed send stops the whole loop. Otherwise each close runs as its
                // own launched task and the loop goes on without waiting.
                if (reversePosition) {
                    if (this.sendTrade(tradeAction, 1, 2)) {
                        continue
                    }
                    break
                }
                viewModelScope.launch(
                    block = TradeActionTask(this, tradeAction, (0).toByte())
                )
                continue
            }
            Journal.add(
                "Bulk Operations",
                "Position ID=[" + current.id + "]: unable to close, symbol " + current.symbol + " is not tradable"
            )
        }
    }

    /**
     * Returns true only on a Filled update. It returns false on rejection, a missing action, a
     * delayed symbol or exhausted retries, and each of these adds 1 to failed. All rewrites target
     * d, which starts as action.clone().
     */
    suspend fun sendTrade(action: TradeAction, fillCount: Int, retryLimit: Int): Boolean {
        var d: TradeAction = action.clone() as TradeAction
        val pendingMsg: String? = this.pendingMessage.getAndSet(null)
        if (pendingMsg != null && !pendingMsg.isEmpty()) {
            this.journal.log(pendingMsg)
            Journal.add("Bulk Operations", pendingMsg)
        }
        // A negative limit counts as a failure at once, without sending anything.
        if (retryLimit < 0) {
            this.state.value = this.state.value.copy(failed = this.state.value.failed + 1)
            return false
        }
        // Every non-terminal update uses one attempt, so at most retryLimit + 1 requests are sent.
        // With retryLimit 2 the checks run at attempts 0, 1 and 2, and the third failure ends the
        // call.
        var attempt: Int = 0
        while (true) {
            // sends the trade request and waits for the result of its processing
            val update: TradeUpdate = suspendCoroutine { cont ->
                val mu = InitState()
                val request = TradeRequest.create(
                    TradeRequestCallback(mu, this, d, cont),
                    d
                )
                // The continuation goes into TradeRequestCallback, and this coroutine stays
                // suspended until that callback resumes it with an update.
                this.requests.add(request)
                this.pendingIds.add(request.requestId)
            }
            when (update) {
                is Filled -> {
                    this.state.value = this.state.value.copy(filled = this.state.value.filled + fillCount)
                    return true
                }

                is Priced -> {
                    val a: TradeResult = update.result
                    if (a.action == null) {
                        this.state.value = this.state.value.copy(failed = this.state.value.failed + 1)
                        return false
                    }
                    val symbols: TerminalSymbols? = Terminal.getInstance()
                    // Only a confirmed delayed symbol fails here; missing symbol info lets the
                    // resend go ahead.
                    val isDelayed: Boolean? = symbols?.symbolsInfo(a.action.symbol)?.isDelayed()
                    if (isDelayed == true) {
                        this.state.value = this.state.value.copy(failed = this.state.value.failed + 1)
                        return false
                    }
                    // For a resend, type 0 takes the new ask and type 1 takes the new bid; other
                    // types keep their old price.
                    val tradeType: Int = a.action.type
                    if (tradeType == 0) {
                        d.price = a.ask
                    } else if (tradeType == 1) {
                        d.price = a.bid
                    }
                }

                is Modified -> {
                    val a: TradeResult = update.result
                    val tradeAction: TradeAction? = a.action
                    if (tradeAction == null) {
                        this.state.value = this.state.value.copy(failed = this.state.value.failed + 1)
                        return false
                    }
                    // From here on the action from the result replaces the clone, with stop loss
                    // and take profit cleared, action set to 1 and the price refreshed by the same
                    // type rule.
                    d = tradeAction
                    d.sl = 0.0
                    d.tp = 0.0
                    d.action = 1
                    val type: Int = d.type
                    if (type == 0) {
                        d.price = a.ask
                    } else if (type == 1) {
                        d.price = a.bid
                    }
                }

                is Rejected -> {
                    this.state.value = this.state.value.copy(failed = this.state.value.failed + 1)
                    return false
                }

                is Delayed -> delay(300L)

                is Retry -> delay(1000L)

                is Pending -> {}
            }
            if (attempt == retryLimit) {
                this.state.value = this.state.value.copy(failed = this.state.value.failed + 1)
                return false
            }
            attempt++
        }
    }
}
