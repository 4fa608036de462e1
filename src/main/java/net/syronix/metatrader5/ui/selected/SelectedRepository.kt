/*
 * Reads and changes the terminal's list of selected symbols for the editor. loadSelection turns
 * each terminal record into a SelectionItem. saveSelection and reorder change the terminal's list
 * and save it only after the change succeeded. Without a terminal instance, loading gives an empty
 * list, saving reports failure and reordering does nothing.
 */
package net.syronix.metatrader5.ui.selected

import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.types.SelectedRecord

/**
 * The market watch's selected symbols as the terminal keeps them, for the symbol list editor.
 */
class SelectedRepository {

    /** In edit mode the symbols that the terminal can remove are editable. */
    fun loadSelection(editEnabled: Boolean): List<SelectionItem> {
        val terminal = Terminal.getInstance() ?: return emptyList()
        val records = ArrayList<SelectedRecord>()
        // A failed read gives an empty list, the same as having no symbols.
        if (!terminal.selectedGetAll(records)) return emptyList()
        return records.map {
            SelectionItem(it.id, it.symbol, it.description, editEnabled && terminal.selectedCanDelete(it.id))
        }
    }

    /** Removes the given symbols from the market watch; false when the terminal refuses. */
    fun saveSelection(removed: List<SelectionItem>): Boolean {
        val terminal = Terminal.getInstance() ?: return false
        // Nothing to remove counts as success and leaves the saved list alone.
        if (removed.isEmpty()) return true
        if (!terminal.selectedDelete(removed.map { it.id }.toLongArray())) return false
        terminal.selectedSave()
        return true
    }

    /** Moves the symbol at fromIndex to toIndex. */
    fun reorder(fromIndex: Int, toIndex: Int) {
        val terminal = Terminal.getInstance() ?: return
        // Equal indexes, or a shift the terminal refuses, leave the saved list untouched.
        if (fromIndex != toIndex && terminal.selectedShift(fromIndex, toIndex)) terminal.selectedSave()
    }
}
