/*
 * Walks the status array in order and passes each entry's index to the holder handler picked by
 * the status ordinal; ordinal 0 is skipped.
 */
package unnamed

class StatusSequenceRunner(
    val sourceStatuses: Array<SequenceStatus>,
    val collectorArg: ControlHolder,
    val sinkArg: TransactionRunner
) {
    suspend fun invokeSuspend() {
        for ((i, status) in sourceStatuses.withIndex()) {
            when (status.ordinal) {
                0 -> Unit
                1 -> collectorArg.handleFirstKind(sinkArg, i)
                2 -> collectorArg.handleSecondKind(sinkArg, i)
                else -> {
                    UnreachableBranch.fail()
                    return
                }
            }
        }
    }
}
