/*
 * Collects one of four view model flows for a ReportsFragment, chosen by kind. Kinds 0 to 3 read
 * flowA, flowB, flowC and flowD, each through a ReportsFragmentHelper of the same kind. invoke
 * gets a fresh copy from create and starts it, and then returns COROUTINE_SUSPENDED whatever
 * invokeSuspend gave back. The started flag records that collect has already been called. On a
 * resume, kinds 0, 2 and 3 throw unexpectedResume, while kind 1 first rethrows any failure and
 * then throws nothingValue.
 */
package unnamed

import net.syronix.metatrader5.ui.history.reports.ReportsFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class ReportsFragmentTask(val fragment: ReportsFragment, completion: Continuation<*>?, val kind: Byte) : TypedRecordBase(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Stays false until the first pass, and is set just before collect is called.
     */
    var started = false

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val unit = Unit
        return when (kind.toInt()) {
            0 -> {
                (create(completion as Continuation<*>?, scope as CoroutineScope?) as ReportsFragmentTask).invokeSuspend(Result.success(unit))
                suspended
            }
            1 -> {
                (create(completion as Continuation<*>?, scope as CoroutineScope?) as ReportsFragmentTask).invokeSuspend(Result.success(unit))
                suspended
            }
            2 -> {
                (create(completion as Continuation<*>?, scope as CoroutineScope?) as ReportsFragmentTask).invokeSuspend(Result.success(unit))
                suspended
            }
            else -> {
                (create(completion as Continuation<*>?, scope as CoroutineScope?) as ReportsFragmentTask).invokeSuspend(Result.success(unit))
                suspended
            }
        }
    }

    /**
     * Any kind above 2 maps to kind 3, so the else branch of invoke and invokeSuspend covers every
     * other byte.
     */
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*>? {
        return when (kind.toInt()) {
            0 -> ReportsFragmentTask(fragment, completion, 0)
            1 -> ReportsFragmentTask(fragment, completion, 1)
            2 -> ReportsFragmentTask(fragment, completion, 2)
            else -> ReportsFragmentTask(fragment, completion, 3)
        }
    }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        // A failed outcome is mapped through ResultChecks.failure. Each first pass then passes
        // that value to throwOnFailure before it reads any flow.
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        val suspended = COROUTINE_SUSPENDED
        // Kinds 0, 2 and 3 collect flows that never complete, so they always report suspension.
        when (kind.toInt()) {
            0 -> {
                if (started) {
                    if (started) {
                        throw ResultChecks.unexpectedResume(result)
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val collector = fragment.getViewModel().flowA

                    // started is set before collect, so that if collect suspends, the resume that
                    // follows takes the started branch.
                    started = true

                    collector.flow.collect(ReportsFragmentHelper(fragment, 0), this)
                }
                // The value that collect returns is ignored here, and the caller always sees
                // suspension.
                return suspended
            }
            1 -> {
                if (started) {
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val delegate = fragment.getViewModel().flowB


                    started = true

                    // Kind 1 leaves early only when collect suspends.
                    if (delegate.flow.collect(ReportsFragmentHelper(fragment, 1), this) === suspended) {
                        return suspended

                    }
                }
                // This line is reached when collect returned without suspending, or on a resume
                // after a failure check. Both paths end in the exception from nothingValue.
                throw ResultChecks.nothingValue()
                return null
            }
            2 -> {
                if (started) {
                    if (started) {
                        throw ResultChecks.unexpectedResume(result)
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val collector = fragment.getViewModel().flowC

                    started = true

                    collector.flow.collect(ReportsFragmentHelper(fragment, 2), this)
                }
                return suspended
            }
            else -> {
                if (started) {
                    if (started) {
                        throw ResultChecks.unexpectedResume(result)
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val collector = fragment.getViewModel().flowD

                    started = true

                    collector.flow.collect(ReportsFragmentHelper(fragment, 3), this)
                }
                return suspended
            }
        }
    }
}
