/*
 * Keeps the quote list and its edit mode as state flows and rebuilds the list whenever markChanged
 * is called, for example by the quote listener. Each change bumps a version and, if the screen is
 * started and attached and no runUpdate block is pending, sends a signal on a conflated channel;
 * one loop in the init block drains it, applies the changes and publishes the result. publish
 * discards any result whose version was overtaken while it ran on the IO dispatcher.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import net.syronix.ui.Publisher

class QuoteListViewModel(
    private val dispatcher: TerminalHelper
) : CloseableStore() {

    private val ioContext: CoroutineDispatcher = Dispatchers.IO

    private val symbolsState: MutableStateFlow<SymbolsState> =
        MutableStateFlow(SymbolsState(null, 1, false, false))

    val symbols = symbolsState.asStateFlow()

    private val modeState: MutableStateFlow<ModeState> = MutableStateFlow(ModeState())

    val mode = modeState.asStateFlow()

    private val updateMutex = Mutex()
    /**
     * Conflated, so several signals sent before the loop reads one collapse into a single rebuild.
     */
    private val updateChannel = Channel<Unit>(Channel.CONFLATED)
    /**
     * Counts changes; publish drops a result computed for an older count.
     */
    private var version = 0L
    /**
     * Number of runUpdate blocks still running; while above zero no rebuild signal is sent.
     */
    private var pendingCount = 0

    /**
     * Change status consumed by the rebuild loop; when enabled, applyChanges does a full reload.
     */
    private var quoteStatus: ToggleState = ToggleState(true)
    /**
     * Quote id to position in the last fully loaded list; rebuilt only when loadState gets null
     * positions.
     */
    private var positionIndex: Map<Long, Int> = emptyMap()
    private var started: Boolean = true
    private var attached: Boolean = false

    /**
     * When set, loadState never reports the list as out of sync.
     */
    @Volatile
    private var cancelled: Boolean = false

    private val onQuoteUpdate = UpdateListener {
        markChanged()
    }

    private val onTradeUpdate = UpdateListener {
        markChanged()
    }

    private val onBookUpdate = UpdateListener {
        markChanged()
    }

    private val onHistoryUpdate = UpdateListener {
        markChanged()
    }

    init {
        viewModelScope.launch {
            // each signal rebuilds the list from the pending changes
            for (signal in updateChannel) {
                // Version and status are captured before rebuilding, and a fresh status is
                // installed so later changes start clean.
                val requested = version
                val status = quoteStatus
                quoteStatus = ToggleState(false)
                publish(applyChanges(symbolsState.value, status), status.enabled, requested)
            }
        }
    }

    suspend fun applyChanges(state: SymbolsState, status: ToggleState): SymbolsState {
        var current = state
        val items = state.items
        if (status.enabled || items == null) {
            return loadState(state, null)
        }
        @Suppress("UNCHECKED_CAST")
        val changed = (status.items as Set<Long>).filter { positionIndex.containsKey(it) }
        if (changed.isNotEmpty()) {
            val updated = dispatcher.loadQuotes(changed)
            val merged = ArrayList(items)
            for (item in updated) {
                val index = positionIndex[item.quoteId]
                // The reloaded item must still sit at its indexed position with the same symbol;
                // if id 7 is indexed at 2 but index 2 holds another symbol, the whole list
                // reloads.
                if (index != null && merged.getOrNull(index)?.symbol == item.symbol) {
                    merged[index] = item
                    continue
                }
                // an item no longer at its known position needs a full reload
                return loadState(state, null)
            }
            // Fewer returned items than requested means some changed quote is gone, so a full
            // reload follows.
            if (updated.size < changed.size) {
                return loadState(state, null)
            }
            current = current.copy(items = merged)
        }
        // Without the flag the merged list keeps its order; with it, the list is re-sorted.
        if (!status.flag) {
            return current
        }
        val unsorted = current.items ?: items
        val sorted = dispatcher.sortQuotes(unsorted)
        // Identity check: a copy is made only when sortQuotes returns a different list object.
        return if (sorted !== unsorted) current.copy(items = sorted) else current
    }

    suspend fun loadState(state: SymbolsState, positions: Map<Long, Int>?): SymbolsState {
        // A null result leaves the given state unchanged.
        val items = dispatcher.loadSymbols(positions) ?: return state
        if (positions == null) {
            // Capacity is twice the item count, so 50 items give 100 and the map does not resize
            // while filling.
            val index = HashMap<Long, Int>(items.size shl 1)
            items.forEachIndexed { position, item -> index[item.quoteId] = position }
            positionIndex = index
        }
        val listMode = dispatcher.listMode()
        // Details are only queried in list mode 1; other modes report false.
        val detailed = if (listMode == 1) dispatcher.showsDetails() else false
        val outOfSync = if (cancelled) false else !dispatcher.isSynchronized()
        return SymbolsState(items, listMode, detailed, outOfSync)
    }

    fun moveItem(from: Long, to: Long, after: Boolean) {
        // Applies only in edit mode between distinct ids; an unknown id on either side makes the
        // move a no-op.
        if (modeState.value.mode == ListMode.EDIT && from != to) {
            val value = symbolsState.value
            val items = value.items
            if (items != null) {
                val list = ArrayList(items)
                val fromIndex = list.indexOfFirst { it.quoteId == from }
                if (fromIndex >= 0) {
                    // The item is removed first, so the target index comes from the shortened
                    // list: in [a,b,c,d], moving b after d leaves [a,c,d], finds d at 2 and
                    // inserts at 3.
                    val item = list.removeAt(fromIndex)
                    val toIndex = list.indexOfFirst { it.quoteId == to }
                    if (toIndex >= 0) {
                        list.add(if (after) toIndex + 1 else toIndex, item)
                        // The reordered list is shown at once; the stored move follows through
                        // runUpdate.
                        symbolsState.value = value.copy(items = list)
                        runUpdate { dispatcher.moveQuote(from, to, after) }
                    }
                }
            }
        }
    }

    suspend fun publish(state: SymbolsState, refreshAll: Boolean, requestVersion: Long) {
        // Runs on the IO dispatcher and yields the new state, the availability value and the
        // entries still present.
        val (result, available, remaining) = withContext(ioContext) {
            dispatcher.buildSnapshot(refreshAll, state)
        }
        // a newer change was made while this one was computed
        if (requestVersion != version) {
            return
        }
        val value = modeState.value
        // Selection is narrowed to entries still present, so removed symbols cannot stay selected.
        modeState.value = value.copy(
            available = available,
            selected = if (value.selected.isEmpty()) emptySet() else value.selected.intersect(remaining)
        )
        symbolsState.value = result
    }

    fun markChanged() {
        version++
        quoteStatus.enabled = true
        notifyIfReady()
    }

    fun notifyIfReady() {
        // Rebuilds are held back while stopped, detached or a move is running; runUpdate checks
        // again when it finishes.
        if (started && attached && pendingCount == 0) {
            updateChannel.trySend(Unit)
        }
    }

    fun setMode(newMode: ListMode) {
        // A real switch resets the other mode fields to their defaults; choosing the same mode
        // keeps them.
        if (modeState.value.mode == newMode) return
        modeState.value = ModeState(mode = newMode)
        // The quote listener is subscribed only in quotes mode while attached.
        if (attached) {
            if (newMode == ListMode.QUOTES) {
                Publisher.subscribe(19, onQuoteUpdate)
            } else {
                Publisher.unsubscribe(19, onQuoteUpdate)
            }
        }
        // Status is reset, and markChanged then marks it for a full reload.
        quoteStatus = ToggleState(false)
        markChanged()
    }

    /** The quotes screen is shown (true) or left: only a shown list hears quotes and rebuilds. */
    fun attach(value: Boolean) {
        attached = value
        if (value && modeState.value.mode == ListMode.QUOTES) Publisher.subscribe(19, onQuoteUpdate)
        else Publisher.unsubscribe(19, onQuoteUpdate)
        if (value) markChanged()
    }

    fun runUpdate(block: suspend () -> Unit) {
        // Bumping the version makes publish discard any rebuild already in flight.
        version++
        pendingCount++
        viewModelScope.launch {
            block()
            pendingCount--
            notifyIfReady()
        }
    }

    /** The mode and selection, for the list's click handlers (StateMachineLambda kind 7). */
    fun modeFlow(): MutableStateFlow<ModeState> = modeState

    /** The ids of the symbols the list shows. */
    fun listedIds(): Set<Long> = symbolsState.value.items?.mapTo(HashSet()) { it.quoteId } ?: emptySet()
}
