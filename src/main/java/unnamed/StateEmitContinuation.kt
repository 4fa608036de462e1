/*
 * Emits a cleared ProcessingStatus and then a WithdrawStartedEvent for the period on the
 * controller's mutable state, in that order.
 */
package unnamed

class StateEmitContinuation(
    private val owner: PaymentController,
    private val period: Int,
) {

    suspend fun run() {
        owner.mutableState.emit(
            value = ProcessingStatus(false)
        )
        owner.mutableState.emit(
            value = WithdrawStartedEvent(
                period,
            )
        )
    }

}
