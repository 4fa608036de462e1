package unnamed

// Type 0 searches broker companies; any other type posts an internal URL event.
internal object BrokerQueryCoroutine {
    suspend operator fun invoke(svc: TerminalStartupController, query: String?, type: Byte) = when(type) {
        // A null query is searched as an empty string.
        0.toByte() -> svc.brokerInfoApi.searchCompanies(query.orEmpty()).toTypedArray()
        else -> {
            svc.eventChannel.send(OpenInternalUrl(query))
        }
    }
}
