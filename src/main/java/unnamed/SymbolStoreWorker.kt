/*
 * Loads symbol data on the IO path and stores the result in Adapter2's content state.
 */
package unnamed

import kotlinx.coroutines.withContext

suspend fun Adapter2.storeSymbol(symbol: String) {
    val flow = store
    val state = content
    val action = onIo(SymbolAction(flow, symbol, null, 21))
    // Content is set before currentSymbol.
    state.setStateValue(action)
    currentSymbol.setStateValue(symbol)
}

suspend fun Adapter2.loadSymbolData(symbol: String) {
    val state = content
    val data = onIo(TerminalDataLoader(symbol, null, 3))
    state.setStateValue(data)
}
