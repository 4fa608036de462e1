package unnamed

/**
 * What the quotes screen is doing: showing quotes or editing the list. In edit mode, selected
 * holds the ids of the checked rows and available tells whether any row can be deleted.
 */
data class ModeState(
    val mode: ListMode = ListMode.QUOTES,
    val available: Boolean = false,
    val selected: Set<Long> = emptySet(),
)
