/*
 * Closes a filtered set of the terminal's open positions in bulk and reports status and progress
 * to BulkCloseViewModel. Mode 0 does the work: it sets a start status, loads and sorts all
 * positions, and on a hedging account, with the default order and no action or profit filter,
 * pairs opposite positions of one symbol and launches one close-by request per pair. Unless
 * closeBy is set, the remaining list then goes to the view model's closePositions with the same
 * filters. Any other mode reruns the same arguments in mode 0 on Dispatchers.IO.
 */
package unnamed

import java.util.ArrayList
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.types.SymbolInfo
import net.syronix.metatrader5.types.TradeAction
import net.syronix.metatrader5.types.TradeDeal
import net.syronix.metatrader5.types.TradePosition

class BulkClosePositionsCoroutine(
    val viewModel: BulkCloseViewModel,
    val symbol: String?,
    val action: Int?,
    val profitSign: Int,
    val closeBy: Boolean,
    val reverse: Boolean,
    val terminal: Terminal,
    val alternateOrder: Boolean,
    val mode: Byte
) {
    suspend fun run() {
        when (mode) {
            0.toByte() -> {
                viewModel.inProgress = true
                val actionName = if (action != null) TradeDeal.getAction(action) else null
                // The most specific filter picks the text: symbol with action (reverse or close),
                // symbol with closeBy, symbol alone, action alone, then profit sign; for example,
                // no symbol, no action and profitSign -1 gives the losing-positions message.
                viewModel.status.set(
                    if (symbol != null) {
                        if (actionName != null) {
                            if (reverse) "reverse of $symbol $actionName position started"
                            else "bulk closing of $symbol $actionName positions started"
                        } else if (closeBy) {
                            "bulk close by $symbol positions started"
                        } else {
                            "bulk closing of $symbol positions started"
                        }
                    } else if (actionName != null) {
                        "bulk closing of $actionName positions started"
                    } else if (profitSign > 0) {
                        "bulk closing of profitable positions started"
                    } else if (profitSign < 0) {
                        "bulk closing of losing positions started"
                    } else {
                        "bulk closing of all positions started"
                    }
                )
                viewModel.progress.value = CloseProgress(0, 0, 0)

                val positions = ArrayList<TradePosition>()
                terminal.tradePositionsGet(positions)
                // copy replaces only the first field, so progress goes from (0, 0, 0) to (count,
                // 0, 0).
                viewModel.progress.value = viewModel.progress.value.copy(positions.size)
                // Both the buy and sell lists below keep this order, so the sort decides which
                // positions get paired.
                positions.sortWith(if (alternateOrder) viewModel.alternateComparator else viewModel.positionComparator)
                // With any filter or the alternate order set, this step is skipped and the list
                // reaches closePositions unchanged.
                if (!alternateOrder && action == null && profitSign == 0) {
                    val current = Terminal.instance()
                    // These checks use the current terminal instance; with none, or when hedging
                    // is not allowed, no pairs are made.
                    if (current != null && current.tradeAllowedHedge()) {
                        val candidates = ArrayList<TradePosition>()
                        for (position in positions) {
                            val symbolMatches = symbol == null || symbol == position.symbol
                            val info: SymbolInfo? = current.symbolsInfo(position.symbol)
                            val tradable = current.selectedIsTradable(position.symbol)
                                    && current.selectedIsMarketOpen(position.symbol)
                            val orderEnabled = info != null && info.isOrderEnabled(64)
                            // A position qualifies only if it matches the symbol filter (null
                            // matches any), its symbol is tradable with the market open, and its
                            // symbol info exists and passes isOrderEnabled(64).
                            if (symbolMatches && tradable && orderEnabled) {
                                candidates.add(position)
                            }
                        }
                        // LinkedHashMap keeps symbols in first-seen order, so the groups follow
                        // the sort order.
                        val bySymbol = LinkedHashMap<String?, MutableList<TradePosition>>()
                        for (position in candidates) {
                            bySymbol.getOrPut(position.symbol) { ArrayList() }.add(position)
                        }
                        for ((_, group) in bySymbol) {
                            // Match buy positions (action 0) with sell positions (action 1) of the same symbol
                            val pairs = ArrayList<Pair<TradePosition, TradePosition>>()
                            val buys = ArrayList(group.filter { it.action == 0 })
                            val sells = ArrayList(group.filter { it.action == 1 })
                            // Each pass takes the first remaining buy. Without closeBy, only a
                            // sell of equal volume qualifies, and a buy without one is dropped.
                            // With closeBy, the first sell is taken and the smaller volume is
                            // used: buy 3 against sells 2 and 4 gives a pair of 2 and then a pair
                            // of 1, leaving the second sell at 3.
                            while (!buys.isEmpty() && !sells.isEmpty()) {
                                val buy = buys.first()
                                val sell: TradePosition? = if (!closeBy) {
                                    sells.firstOrNull { it.volume == buy.volume }
                                } else {
                                    sells.first()
                                }
                                if (sell == null) {
                                    buys.removeAt(0)
                                    continue
                                }
                                var volume = buy.volume
                                if (closeBy) {
                                    volume = Math.min(volume, sell.volume)
                                }
                                // The pair holds copies of both positions carrying the matched
                                // volume, taken before the originals are reduced.
                                pairs.add(
                                    Pair(
                                        TradePosition(
                                            buy.symbol, buy.id, buy.digits, buy.digitsCurrency,
                                            buy.tradeTickSize, buy.point, volume, buy.priceOpen, buy.action,
                                            buy.sl, buy.tp, buy.date, buy.comment, buy.canModify,
                                            buy.canTrade, buy.externalId
                                        ),
                                        TradePosition(
                                            sell.symbol, sell.id, sell.digits, sell.digitsCurrency,
                                            sell.tradeTickSize, sell.point, volume, sell.priceOpen, sell.action,
                                            sell.sl, sell.tp, sell.date, sell.comment, sell.canModify,
                                            sell.canTrade, sell.externalId
                                        )
                                    )
                                )
                                // The originals are reduced in place so leftovers carry into the
                                // next pass; a side at zero or less is removed, and the loop ends
                                // once either list is empty.
                                buy.volume -= volume
                                sell.volume -= volume
                                if (buy.volume <= 0L) {
                                    buys.removeAt(0)
                                }
                                if (sell.volume <= 0L) {
                                    sells.remove(sell)
                                }
                            }
                            for (pair in pairs) {
                                val first = pair.first
                                val second = pair.second
                                // Only the symbol and the two position ids go into the request.
                                // Each request is launched in the view model's scope and not
                                // awaited.
                                val request = TradeAction()
                                request.symbol = first.symbol
                                request.action = 10
                                request.position = first.id
                                request.position_by = second.id
                                ViewModelScopes.getViewModelScope(viewModel).launch(
                                    block = CloseByTask(viewModel, request, null, 1.toByte())
                                )
                            }
                        }
                        positions.removeAll(PositionPredicate(15.toByte()))
                    }
                }
                // With closeBy the pairing is the whole job; otherwise the remaining positions are
                // closed with the original filters.
                if (!closeBy) {
                    viewModel.closePositions(symbol, action, profitSign, reverse, alternateOrder, positions)
                }
                // The close-by tasks launched above may still be running when this turns false.
                viewModel.inProgress = false
            }
            else -> {
                // A fresh instance with the same arguments runs in mode 0 on the IO dispatcher,
                // and this call suspends until it finishes.
                withContext(Dispatchers.IO) {
                    BulkClosePositionsCoroutine(
                        viewModel, symbol, action, profitSign, closeBy, reverse, terminal,
                        alternateOrder, 0.toByte()
                    ).run()
                }
            }
        }
    }
}
