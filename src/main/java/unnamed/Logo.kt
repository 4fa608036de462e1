package unnamed

/**
 * The logo of a symbol as LogoRepository handles it: a SymbolLogoRequest (name, asset class and
 * the names its logo is looked up by).
 */
typealias Logo = SymbolLogoRequest
