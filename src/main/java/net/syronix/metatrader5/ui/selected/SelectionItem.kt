package net.syronix.metatrader5.ui.selected

/**
 * A row of the symbol list editor: a selected symbol, editable when the editor is in selection
 * mode and the terminal lets the symbol go, and selected when it is checked for removal.
 */
data class SelectionItem(
    val id: Long,
    val symbol: String,
    val description: String?,
    val editable: Boolean,
    val selected: Boolean = false
)
