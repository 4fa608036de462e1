/*
 * Collects one of two flows of an ObjectInfoFragment's view model and passes each value to a
 * handler bound to a TextView. kind 0 collects textState into ObjectInfoUpdate; any other kind
 * collects detailsState into ObjectInfoUpdate2. invoke creates a fresh instance through create,
 * runs its first step and returns COROUTINE_SUSPENDED whatever that step returned. A resume after
 * collect has started ends by throwing Failures.of(result).
 */
package unnamed

import android.widget.TextView
import net.syronix.metatrader5.ui.objects.ObjectInfoFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class ObjectInfoUpdateCoroutine(
    val fragment: ObjectInfoFragment,
    val view: TextView,
    completion: Continuation<*>?,
    val kind: Byte
) : TypedRecordBase(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Set just before collect, so any later resume takes the throwing branch.
     */
    var resumed = false

    /**
     * p1 is the scope and p2 the completion; the scope reaches create but is not kept.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val unit = Unit
        val scope = p1 as CoroutineScope?
        val completion = p2 as Continuation<*>?
        return when (kind.toInt()) {
            0 -> {
                (create(completion, scope) as ObjectInfoUpdateCoroutine).invokeSuspend(Result.success(unit))
                suspended
            }
            else -> {
                (create(completion, scope) as ObjectInfoUpdateCoroutine).invokeSuspend(Result.success(unit))
                suspended
            }
        }
    }

    /**
     * Copies fragment, view and kind and ignores value; any kind other than 0 becomes 1.
     */
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> =
        when (kind.toInt()) {
            0 -> ObjectInfoUpdateCoroutine(fragment, view, completion, 0)
            else -> ObjectInfoUpdateCoroutine(fragment, view, completion, 1)
        }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        var outcome: Any? = null
        val suspended = COROUTINE_SUSPENDED
        when (kind.toInt()) {
            0 -> {
                val done = resumed
                if (done) {
                    if (done) {
                        throw Failures.of(result)
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                } else {
                    ResultChecks.throwOnFailure(result)
                    val state = fragment.viewModel.textState
                    val collector = ObjectInfoUpdate(view, fragment, 8)
                    resumed = true
                    state.source.collect(collector, this)
                    // The collect return value is discarded; suspended is reported even if collect
                    // finished at once.
                    outcome = suspended
                }
                return outcome
            }
            else -> {
                val done = resumed
                if (done) {
                    if (done) {
                        throw Failures.of(result)
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                } else {
                    ResultChecks.throwOnFailure(result)
                    val state = fragment.viewModel.detailsState
                    val collector = ObjectInfoUpdate2(view, fragment)
                    resumed = true
                    state.source.collect(collector, this)
                    outcome = suspended
                }
                return outcome
            }
        }
    }
}
