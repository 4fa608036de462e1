/*
 * Refreshes the view model for index and flag, then emits a matching LoadState to its updates.
 */
package unnamed

class TradeSyncCoroutine(
    val viewModel: TradeUpdateViewModel,
    val index: Int,
    val flag: Boolean
) {
    suspend fun run() {
        viewModel.refresh(index, flag)
        viewModel.updates.emit(LoadState(index, flag))
    }
}
