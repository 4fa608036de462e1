/*
 * Each extension function on TerminalHelper fetches the Terminal singleton anew and falls back to
 * null, an empty list or its input unchanged when there is none. Rows are always built by
 * TerminalHelper.createSymbolInfo from SelectedRecord entries, and records without a symbol are
 * skipped. sortQuotes and moveQuote follow the terminal's selection order, and buildSnapshot
 * combines an optional reload with the deletable check into one result.
 */
package unnamed

import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.types.SelectedRecord
import net.syronix.tools.Settings

/*
 * The market watch data a QuoteListViewModel reads through its TerminalHelper (kind 27): the
 * selected symbols of the terminal as quote rows, in the terminal's order.
 */

/**
 * Rows of every selected symbol, or null without a terminal. A row whose id and symbol are in
 * positions is still built fresh; positions only tell where each id stood in the last full load.
 */
fun TerminalHelper.loadSymbols(positions: Map<Long, Int>?): List<QuoteRow>? {
    val terminal = Terminal.getInstance() ?: return null
    val records = ArrayList<SelectedRecord>()
    // A failed read returns null just as a missing terminal does, so callers cannot tell the two
    // apart.
    if (!terminal.selectedGetAll(records)) {
        return null
    }
    // Because records without a symbol are dropped, the list can be shorter than the selection.
    return records.filter { it.symbol != null }.map { TerminalHelper.createSymbolInfo(terminal, it) }
}

/**
 * Fresh rows for the given ids; ids no longer selected are left out.
 */
fun TerminalHelper.loadQuotes(ids: List<Long>): List<QuoteRow> {
    val terminal = Terminal.getInstance() ?: return emptyList()
    val rows = ArrayList<QuoteRow>(ids.size)
    for (id in ids) {
        // Rows follow the order of ids, not the terminal's order; ids with no record are skipped.
        val record = terminal.selectedGetById(id.toInt()) ?: continue
        if (record.symbol != null) {
            rows.add(TerminalHelper.createSymbolInfo(terminal, record))
        }
    }
    return rows
}

/**
 * The rows in the terminal's order. The same list comes back when it is in that order already.
 */
fun TerminalHelper.sortQuotes(rows: List<QuoteRow>): List<QuoteRow> {
    val terminal = Terminal.getInstance() ?: return rows
    val records = ArrayList<SelectedRecord>()
    if (!terminal.selectedGetAll(records)) {
        return rows
    }
    // A capacity of twice the record count keeps the map below the default load factor, so it
    // never rehashes while filling.
    val order = HashMap<Long, Int>(records.size shl 1)
    records.forEachIndexed { index, record -> order[record.id] = index }
    // Rows whose id is no longer selected sort last. sortedBy is stable, so rows with equal keys
    // keep their order.
    val sorted = rows.sortedBy { order[it.quoteId] ?: Int.MAX_VALUE }
    // When the result is element-for-element equal, the same instance comes back, letting callers
    // detect no change by identity.
    return if (sorted == rows) rows else sorted
}

/**
 * The list mode chosen in the settings (1 unless set).
 */
fun TerminalHelper.listMode(): Int = Settings.getInt("MarketWatch.ViewMode", 1)

/**
 * Whether rows show their details (symbol logos) in list mode 1.
 */
fun TerminalHelper.showsDetails(): Boolean = Settings.getBoolean("MarketWatch.Logos", true)

/**
 * Whether the terminal is connected and its quotes are current (connection status 4).
 */
fun TerminalHelper.isSynchronized(): Boolean =
    Terminal.getInstance()?.network?.networkConnectionStatus() == 4

/**
 * Moves the symbol with id from next to the one with id to: behind it when after is set, before
 * it otherwise, and saves the new order.
 */
fun TerminalHelper.moveQuote(from: Long, to: Long, after: Boolean) {
    val terminal = Terminal.getInstance() ?: return
    // The after flag is passed negated, and the order is saved only when the move reports success.
    if (terminal.selectedMove(from, to, !after)) {
        terminal.selectedSave()
    }
}

/**
 * The state to publish, whether any of its symbols can be deleted, and the ids it holds. With
 * refreshAll every row is read again from the terminal.
 */
fun TerminalHelper.buildSnapshot(refreshAll: Boolean, state: SymbolsState): Triple<SymbolsState, Boolean, Set<Long>> {
    var items = state.items ?: emptyList()
    if (refreshAll && items.isNotEmpty()) {
        // Rows whose ids are no longer selected drop out of the snapshot.
        items = loadQuotes(items.map { it.quoteId })
    }
    // Keeps row order and drops duplicate ids.
    val ids = items.mapTo(LinkedHashSet()) { it.quoteId }
    val terminal = Terminal.getInstance()
    val deletable = if (terminal == null) emptySet<Any?>() else TerminalHelper.selectedDeletableIds(terminal, ids)
    // State comes back unchanged unless items were reloaded. A null list in state becomes a copy
    // holding an empty list.
    return Triple(if (items === state.items) state else state.copy(items = items), deletable.isNotEmpty(), ids)
}
