/*
 * Streams load hints for the prepend or append direction into a collector unless that direction
 * has already finished. Under the shared mutex it reads the direction's status and marks an
 * unfinished one pending; the lock is released before any collecting, so the collector never runs
 * while holding it.
 */
package unnamed

internal suspend fun loadHintsCoroutine(
    source: ChartHost,
    loadType: LoadType,
    flow: FlowCollector<*>,
    input: Int
) {
    val request = source.lockedState
    val mutex = request.mutex
    val loadIndex = input
    var complete = false
    mutex.lock(null)
    try {
        val i2 = request.state.loadStates
        complete = i2.getByKind(loadType) == LoadStatus.finished
        if (!complete) {
            i2.getByKind(loadType)
            i2.setByKind(loadType, LoadStatus.pending)
        }
    } finally {
        // Runs even if reading the status throws, so the mutex is never left locked.
        mutex.unlock(null)
    }
    val qq: SuspendFunction
    // A finished direction gets an operator over an empty hint array.
    if (complete) {
        val jys = arrayOf<LoadHint>()
        qq = FlowOperator(jys, 4)
    } else {
        val b = source.hintHandler.state as HintReceivers
        // Ordinal 1 is prepend and 2 is append; any other load type, such as ordinal 0, throws.
        val b1 = when (loadType.ordinal) {
            1 -> (b.prepend as HintReceiver).flow
            2 -> (b.append as HintReceiver).flow
            else -> throw IllegalArgumentException("invalid load type for hints")
        }
        val i2b = if (loadIndex == 0) 0 else 1
        val nr = SuspendingCollector(b1, i2b)
        qq = SuspendingProducer(nr, loadIndex)
    }
    // A collector that already carries a failure rethrows it instead of being fed hints.
    if (flow is ThrowingCompletion) {
        throw flow.failure
    }
    qq.invoke(flow)
}
