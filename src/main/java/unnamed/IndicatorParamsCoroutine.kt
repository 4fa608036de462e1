/*
 * Long-running collectors that tie an IndicatorParamsFragment to flows of its view model. kind
 * picks the flow and the handler: 0 is parameters, 1 levels, 2 actions, 3 selection, and any other
 * value styles. Each flow is collected into an OnIndicatorChange, or into an IndicatorSelection
 * for kind 3, bound to the fragment. invoke builds a fresh instance through create, runs its first
 * step and returns COROUTINE_SUSPENDED. resumed marks that collect has started; for every kind
 * except 2, a resume after that ends the run by throwing Failures.of(result).
 */
package unnamed

import net.syronix.metatrader5.ui.indicators.IndicatorParamsFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class IndicatorParamsCoroutine(
    val fragment: IndicatorParamsFragment,
    completion: Continuation<*>?,
    val kind: Byte
) : TypedRecordBase(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Set just before collect, so a later resume takes the done branch.
     */
    var resumed = false

    /**
     * p1 is the CoroutineScope and p2 the completion. Every branch does the same thing: the first
     * step's return value is dropped and COROUTINE_SUSPENDED is reported.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val unit = Unit
        val scope = p1 as CoroutineScope?
        val completion = p2 as Continuation<*>?
        return when (kind.toInt()) {
            0 -> {
                (create(completion, scope) as IndicatorParamsCoroutine).invokeSuspend(Result.success(unit))
                suspended
            }
            1 -> {
                (create(completion, scope) as IndicatorParamsCoroutine).invokeSuspend(Result.success(unit))
                suspended
            }
            2 -> {
                (create(completion, scope) as IndicatorParamsCoroutine).invokeSuspend(Result.success(unit))
                suspended
            }
            3 -> {
                (create(completion, scope) as IndicatorParamsCoroutine).invokeSuspend(Result.success(unit))
                suspended
            }
            else -> {
                (create(completion, scope) as IndicatorParamsCoroutine).invokeSuspend(Result.success(unit))
                suspended
            }
        }
    }

    /**
     * Copies fragment and kind into a new instance and ignores value; any kind outside 0 to 3
     * becomes 4, so for example kind 9 yields a styles collector.
     */
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> =
        when (kind.toInt()) {
            0 -> IndicatorParamsCoroutine(fragment, completion, 0)
            1 -> IndicatorParamsCoroutine(fragment, completion, 1)
            2 -> IndicatorParamsCoroutine(fragment, completion, 2)
            3 -> IndicatorParamsCoroutine(fragment, completion, 3)
            else -> IndicatorParamsCoroutine(fragment, completion, 4)
        }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        // Kinds other than 2 never inspect what collect returns, so after starting collection they
        // report suspended.
        var outcome: Any? = COROUTINE_SUSPENDED
        when (kind.toInt()) {
            0 -> {
                val done = resumed
                // A resume after collect has started always ends in a throw for this kind.
                if (done) {
                    if (done) {
                        throw Failures.of(result)
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    outcome = null
                } else {
                    ResultChecks.throwOnFailure(result)
                    val state = fragment.viewModel.parametersState
                    val collector = OnIndicatorChange(fragment, 0)
                    resumed = true
                    state.source.collect(collector, this)
                }
                return outcome
            }
            1 -> {
                val done = resumed
                if (done) {
                    if (done) {
                        throw Failures.of(result)
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    outcome = null
                } else {
                    ResultChecks.throwOnFailure(result)
                    val state = fragment.viewModel.levelsState
                    val collector = OnIndicatorChange(fragment, 1)
                    resumed = true
                    state.source.collect(collector, this)
                }
                return outcome
            }
            // Unlike the other kinds, the collect result is checked: if collect suspended,
            // COROUTINE_SUSPENDED is returned, while a collect that returns at once, or a later
            // successful resume, falls through to Checks.fail().
            2 -> {
                val done = resumed
                if (done) {
                    if (!done) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val actions = fragment.viewModel.actionsFlow
                    val collector = OnIndicatorChange(fragment, 2)
                    resumed = true
                    if (actions.source.collect(collector, this) === outcome) {
                        return outcome
                    }
                }
                Checks.fail()
                return null
            }
            3 -> {
                val done = resumed
                if (done) {
                    if (done) {
                        throw Failures.of(result)
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    outcome = null
                } else {
                    ResultChecks.throwOnFailure(result)
                    val state = fragment.viewModel.selectionState
                    // Selection is the only kind handled by IndicatorSelection rather than
                    // OnIndicatorChange.
                    val collector = IndicatorSelection(fragment)
                    resumed = true
                    state.source.collect(collector, this)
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
                    outcome = null
                } else {
                    ResultChecks.throwOnFailure(result)
                    val state = fragment.viewModel.stylesState
                    // The handler index is 3 here although kind is 4 or higher, so kind and index
                    // differ from this branch on.
                    val collector = OnIndicatorChange(fragment, 3)
                    resumed = true
                    state.source.collect(collector, this)
                }
                return outcome
            }
        }
    }
}
