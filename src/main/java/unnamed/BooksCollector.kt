/*
 * Runs as a two-argument suspend block tied to a BooksFragment, and variant picks the job. Variant
 * 0 collects the events of the trade model's Parser into a BooksEventCollector. Any other variant
 * runs a StartedBlock through repeatOnState while the fragment's view lifecycle is in the STARTED
 * state. invoke builds a fresh copy through create and drives it with invokeSuspend. The suspended
 * flag records that the single suspending call has been made, so a resumed pass only rethrows a
 * failure.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import net.syronix.metatrader5.ui.books.BooksFragment

class BooksCollector(
    @JvmField val fragment: BooksFragment,
    completion: Continuation<*>?,
    @JvmField val variant: Byte
) : TypedRecordBase(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * False on the first pass and set true just before the suspending call, so a resume does not
     * start the work a second time.
     */
    @JvmField var suspended: Boolean = false

    override fun invoke(receiver: Any?, continuation: Any?): Any? {
        val unit = Unit
        val scope = receiver as CoroutineScope?
        val completion = continuation as Continuation<*>?
        return when (variant.toInt()) {
            0 -> {
                (create(completion, scope) as BooksCollector).invokeSuspend(Result.success(unit))
                CoroutineState.COROUTINE_SUSPENDED
            }
            else -> (create(completion, scope) as BooksCollector).invokeSuspend(Result.success(unit))
        }
    }

    /**
     * Each call returns a new instance with the same fragment. Variant 0 stays 0 and every other
     * value becomes 1, so a variant of 5 runs the same body as 1.
     */
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        return when (variant.toInt()) {
            0 -> BooksCollector(fragment, completion, 0)
            else -> BooksCollector(fragment, completion, 1)
        }
    }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        val marker = CoroutineState.COROUTINE_SUSPENDED
        val fragment = this.fragment
        when (variant.toInt()) {
            0 -> {
                val suspended = this.suspended
                if (suspended) {
                    if (!suspended) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The trade model's value must be a Parser; any other type makes this cast
                    // throw.
                    val events = (fragment.tradeModel.value as Parser).events
                    val collector = BooksEventCollector(fragment, 0)
                    // This is set before collect, so that if collect returns the suspension marker
                    // the later resume enters the resumed branch.
                    this.suspended = true
                    if (CoroutineBuilders.collect(events, collector, this) === marker) {
                        return marker
                    }
                }
                // Collecting the events never completes normally
                throw ResultChecks.nothingValue()
                return null
            }
            else -> {
                val suspended = this.suspended
                if (suspended) {
                    if (!suspended) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val lifecycle = fragment.viewLifecycleOwner.lifecycle
                    val block = StartedBlock(fragment, null, 6)
                    this.suspended = true
                    // If repeatOnState suspends, the marker is passed up. When it returns
                    // directly, or the coroutine resumes without a failure, the block completes
                    // with Unit.
                    if (LifecycleRepeater.repeatOnState(lifecycle, LifecycleState.STARTED, block, this) === marker) {
                        return marker
                    }
                }
                return Unit
            }
        }
    }
}
