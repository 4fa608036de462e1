package unnamed

/**
 * The market watch list as the quotes screen shows it: the rows (null before the first load), the
 * list mode, whether details are shown, and whether the terminal is out of sync with its server.
 */
data class SymbolsState(
    val items: List<QuoteRow>?,
    val listMode: Int,
    val showsDetails: Boolean,
    val outOfSync: Boolean,
)
