package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * A suspend lambda on a view model. Kind 5 loads the chosen server's icon through the
 * registration view model's image cache, so the logo is at hand when the screens show it.
 */
class SuspendTask(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    continuation: Continuation<*>?,
    @JvmField val tag: Byte,
) : TypedRecordBase(2, continuation), Function2<Any?, Any?, Any?> {
    // Set once the load has started, so a resume finishes with Unit.
    @JvmField
    var started = false

    override fun invoke(scope: Any?, continuation: Any?): Any? =
        (create(continuation as Continuation<*>, scope) as SuspendTask).invokeSuspend(Result.success(Unit))

    override fun create(continuation: Continuation<*>?, value: Any?): Continuation<*> =
        SuspendTask(target, argument, continuation, tag)

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        ResultChecks.throwOnFailure(result)
        if (started) {
            return Unit
        }
        val viewModel = target as RegistrationViewModel
        val icon = argument as String
        started = true
        if (suspend { viewModel.host.load(icon, true) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        return Unit
    }
}
