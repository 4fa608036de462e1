package unnamed

/**
 * The text typed into the symbol folders search box while a search is on.
 */
class SymbolFilter(@JvmField val query: String)
