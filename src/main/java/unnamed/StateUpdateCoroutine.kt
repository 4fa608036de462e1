package unnamed

// Kind 0 sets the loading flag after a short delay while the request is active; any other kind sends the current query.
internal suspend fun runSearchStep(controller: unnamed.BrokerSearchController, notify: kotlin.Byte) {
    when (notify.toInt()) {
        0 -> {
            // A request that completes within the 50 ms wait never sets the loading flag.
            kotlinx.coroutines.delay(50L)
            val requestState = controller.loadJob
            if (requestState != null && requestState.isActive) {
                controller.loadingFlag.updateState(null, true)
            }
        }
        else -> controller.refreshChannel.send(controller.searchQuery.value)
    }
}
