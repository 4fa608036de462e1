/*
 * Asks owner.loader() for the entry of key in store and suspends until the resulting job gives a
 * value. kind 0 calls load and waits through PendingJob.awaitValue; any other kind calls reload
 * and awaits the returned job. invoke builds a fresh instance via create and returns whatever its
 * first step returns: either the value at once or COROUTINE_SUSPENDED. On a later resume the
 * resumed result, once checked for failure, becomes the return value.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class StoreLoadCoroutine(
    val owner: DeferredGraph,
    completion: Continuation<*>?,
    val store: Map<*, *>,
    val key: ProgressHolder,
    val kind: Byte
) : TypedRecordBase(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Set after the loader call and before waiting, so a resume returns the awaited result.
     */
    var resumed = false

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        val scope = p1 as CoroutineScope?
        val completion = p2 as Continuation<*>?
        return when (kind.toInt()) {
            0 -> (create(completion, scope) as StoreLoadCoroutine).invokeSuspend(Result.success(unit))
            else -> (create(completion, scope) as StoreLoadCoroutine).invokeSuspend(Result.success(unit))
        }
    }

    /**
     * Copies owner, store, key and kind and ignores value; any kind other than 0 becomes 1.
     */
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> =
        when (kind.toInt()) {
            0 -> StoreLoadCoroutine(owner, completion, store, key, 0)
            else -> StoreLoadCoroutine(owner, completion, store, key, 1)
        }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        // On resume this holds the awaited value and is returned after throwOnFailure.
        var outcome = result
        val suspended = COROUTINE_SUSPENDED
        when (kind.toInt()) {
            0 -> {
                val done = resumed
                if (done) {
                    if (done) {
                        ResultChecks.throwOnFailure(outcome)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val pending = owner.loader().load(store, key)
                    resumed = true
                    // The result of load is cast to PendingJob, so for kind 0 load must return
                    // one.
                    outcome = (pending as PendingJob).awaitValue(this)
                    if (outcome === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            else -> {
                val done = resumed
                if (done) {
                    if (done) {
                        ResultChecks.throwOnFailure(outcome)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val pending = owner.loader().reload(store, key)
                    resumed = true
                    outcome = pending.await(this)
                    // Either the value or COROUTINE_SUSPENDED is returned; in the second case
                    // reload's job resumes this object later.
                    if (outcome === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
