/*
 * The body builds a CoroutineStateMachine2 of the same kind and hands it this coroutine's
 * continuation. The cleanup's own suspension points therefore suspend this call until it finishes.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * LogoRepository's start-up cleanup (kind 15): the stored logos unused for a week are deleted, as
 * CoroutineStateMachine2's kind 15 does.
 */
class CleanupTask(
    private val repository: LogoRepository,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val task: Function2<Any?, Any?, Any?> = CoroutineStateMachine2(repository, null, kind)
        suspendCoroutineUninterceptedOrReturn<Any?> { task.invoke(scope, it) }
    }
}
