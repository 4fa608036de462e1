package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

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

/**
 * The search controller's coroutine for one step of runSearchStep: kind 0 raises the loading flag
 * after a short delay, any other kind sends the current query.
 */
class StateUpdateCoroutine(
    @JvmField val controller: BrokerSearchController,
    continuation: kotlin.coroutines.Continuation<*>?,
    @JvmField val kind: Int,
) : TypedRecordBase(2, continuation), Function2<Any?, Any?, Any?> {
    // Set once the step has started, so a resume finishes with Unit.
    @JvmField
    var started = false

    override fun invoke(scope: Any?, continuation: Any?): Any? =
        (create(continuation as kotlin.coroutines.Continuation<*>, scope) as StateUpdateCoroutine).invokeSuspend(Result.success(Unit))

    override fun create(continuation: kotlin.coroutines.Continuation<*>?, value: Any?): kotlin.coroutines.Continuation<*> =
        StateUpdateCoroutine(controller, continuation, kind)

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        ResultChecks.throwOnFailure(result)
        if (started) {
            return Unit
        }
        started = true
        if (suspend { runSearchStep(controller, kind.toByte()) }
                .startCoroutineUninterceptedOrReturn(this) === kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        ) {
            return kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        }
        return Unit
    }
}
