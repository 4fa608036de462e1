package unnamed

import kotlinx.coroutines.withContext

object ConnectionStateContinuation {

    suspend fun invokeState(handler: SuspendHandler) {
        handler.reloadRequested = false
        handler.reload()
    }

    suspend fun invokeConnect(handler: SuspendHandler) {
        // The load runs on i33.b, and only when a selection exists.
        if (handler.uiState.value.selection != null) {
            withContext(i33.b, SelectionLoadTask(handler, null, 3))
        }
    }
}
