/*
 * Runs as a suspend lambda of one of two kinds, chosen by the constructor used. invoke gets a
 * fresh copy from create and starts it with a Unit result. Kind 0 calls owner.onTimeout with 10011
 * unless flag is set. Kind 1 uses flag to track its progress: the first pass sets it and waits
 * 3000 ms, and owner.finish runs once that wait is over.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope

class DelayedAction : TypedRecordBase, Function2<Any?, Any?, Any?> {
    val kind: Byte
    val owner: Listener2

    // Kind 0: given by the caller, the timeout is reported only when it is false; kind 1: marks the delay as started.
    var flag = false

    constructor(flag: Boolean, owner: Listener2, completion: Continuation<*>?) : super(2, completion) {
        kind = 0
        this.flag = flag
        this.owner = owner
    }

    constructor(owner: Listener2, completion: Continuation<*>?) : super(2, completion) {
        kind = 1
        this.owner = owner
    }

    /**
     * The kind 0 branch throws away what invokeSuspend returns and gives back Unit. The kind 1
     * branch passes invokeSuspend's result on as it is, and that result can be
     * COROUTINE_SUSPENDED.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val unit = Unit
        return when (kind.toInt()) {
            0 -> {
                (create(completion as Continuation<*>?, scope as CoroutineScope?) as DelayedAction).invokeSuspend(Result.success(unit))
                unit
            }
            else -> (create(completion as Continuation<*>?, scope as CoroutineScope?) as DelayedAction).invokeSuspend(Result.success(unit))
        }
    }

    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        return when (kind.toInt()) {
            // Copies of kind 0 keep the caller's flag. Copies of kind 1 start with flag false, so
            // their first pass always starts the delay.
            0 -> DelayedAction(flag, owner, completion)
            else -> DelayedAction(owner, completion)
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind.toInt()) {
            0 -> {
                result.getOrThrow()
                if (!flag) {
                    owner.onTimeout(10011, null)
                }
            }
            else -> {
                if (flag) {
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // flag is set before the delay starts, so the resume that follows the delay
                    // takes the branch above and goes straight on to finish.
                    flag = true
                    val delayed = suspend { delay(3000L) }.startCoroutineUninterceptedOrReturn(this)
                    // If the delay completes without suspending, execution falls through to
                    // owner.finish in this same call.
                    if (delayed === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                owner.finish()
            }
        }
        return Unit
    }

}
