package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import net.syronix.metatrader5.terminal.NetworkManager

/**
 * Each function forwards one manager call and adds no handling of its own.
 *
 * As a coroutine it is the network manager's answer to the login event (Publisher event 1046, the
 * certificate password event): kind 0 sets the current account up again with its certificates,
 * any other kind restores the connection.
 */
class NetworkUpdateContinuation(
    @JvmField val manager: NetworkManager,
    continuation: kotlin.coroutines.Continuation<*>?,
    @JvmField val kind: Byte,
) : TypedRecordBase(2, continuation), Function2<Any?, Any?, Any?> {

    suspend fun setup(manager: NetworkManager) {
        manager.setupCertificates()
    }

    suspend fun restore(manager: NetworkManager) {
        manager.restoreConnection()
    }

    // Set once the step has started, so a resume finishes with Unit.
    @JvmField
    var started = false

    override fun invoke(scope: Any?, continuation: Any?): Any? =
        (create(continuation as kotlin.coroutines.Continuation<*>, scope) as NetworkUpdateContinuation).invokeSuspend(Result.success(Unit))

    override fun create(continuation: kotlin.coroutines.Continuation<*>?, value: Any?): kotlin.coroutines.Continuation<*> =
        NetworkUpdateContinuation(manager, continuation, kind)

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        ResultChecks.throwOnFailure(result)
        if (started) {
            return Unit
        }
        started = true
        val step: suspend () -> Unit = if (kind.toInt() == 0) ({ setup(manager) }) else ({ restore(manager) })
        if (step.startCoroutineUninterceptedOrReturn(this) === kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED) {
            return kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        }
        return Unit
    }
}
