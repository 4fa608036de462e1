/*
 * Starts one of twelve collection jobs for a RealExperienceFragment, picked by variant, and any
 * value above 10 acts as 11. Variants 0 to 9 each collect one state flow from the fragment's view
 * model into a collector built around the fragment. Variant 10 collects the view model's uiState
 * flow, and variant 11 re-runs a SymbolAction block each time the view lifecycle reaches STARTED.
 * invoke makes a fresh copy through create and starts it with a Unit result, and the invoked flag
 * is the only state carried from the first entry to later resumptions.
 */
package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import net.syronix.metatrader5.ui.accounts.fragments.RealExperienceFragment

class ExperienceFragmentContinuation(
    @JvmField val fragment: RealExperienceFragment,
    completion: Continuation<*>?,
    @JvmField val variant: Byte
) : TypedRecordBase(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Per-copy flag, false on every copy create makes; each branch sets it just before handing
     * this continuation to collect or repeatOnLifecycle.
     */
    @JvmField
    var invoked = false

    /**
     * Variants 0 to 10 always report COROUTINE_SUSPENDED from here, even when invokeSuspend returns null; only
     * variant 11 passes invokeSuspend's own result through.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val unit = Unit
        val coroutineScope = scope as CoroutineScope
        val continuation = completion as Continuation<*>
        when (variant.toInt()) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 -> {
                (create(continuation, coroutineScope) as ExperienceFragmentContinuation).invokeSuspend(Result.success(unit))
                return suspended
            }

            else -> return (create(continuation, coroutineScope) as ExperienceFragmentContinuation).invokeSuspend(Result.success(unit))
        }
    }

    /**
     * The copy keeps the fragment and variant; any variant above 10 becomes 11, matching the else
     * branch in invokeSuspend.
     */
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        val fragment = fragment
        return when (variant.toInt()) {
            0 -> ExperienceFragmentContinuation(fragment, completion, 0)
            1 -> ExperienceFragmentContinuation(fragment, completion, 1)
            2 -> ExperienceFragmentContinuation(fragment, completion, 2)
            3 -> ExperienceFragmentContinuation(fragment, completion, 3)
            4 -> ExperienceFragmentContinuation(fragment, completion, 4)
            5 -> ExperienceFragmentContinuation(fragment, completion, 5)
            6 -> ExperienceFragmentContinuation(fragment, completion, 6)
            7 -> ExperienceFragmentContinuation(fragment, completion, 7)
            8 -> ExperienceFragmentContinuation(fragment, completion, 8)
            9 -> ExperienceFragmentContinuation(fragment, completion, 9)
            10 -> ExperienceFragmentContinuation(fragment, completion, 10)
            else -> ExperienceFragmentContinuation(fragment, completion, 11)
        }
    }

    // Collecting a state flow never completes normally, so a resumption only rethrows.
    override fun invokeSuspend(outcomeResult: Result<Any?>): Any? {
        // A failed result is turned into a plain value by ResultChecks.failure, and each branch
        // then passes it to throwOnFailure or unexpectedResume.
        var input: Any? = outcomeResult.getOrElse(ResultChecks::failure)
        // Starts as the suspended marker: variants 0 to 9 return it unchanged after collect, and
        // variants 10 and 11 compare their call's outcome against it.
        var result: Any? = CoroutineState.COROUTINE_SUSPENDED
        val fragment = fragment
        when (variant.toInt()) {
            0 -> {
                // invoked is false only on the first entry; any later call to invokeSuspend is a resumption.
                if (invoked) {
                    if (invoked) {
                        // The resumed value, failed or not, is passed to unexpectedResume, and
                        // whatever that returns is thrown.
                        throw ResultChecks.unexpectedResume(input)
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result = null
                } else {
                    ResultChecks.throwOnFailure(input)
                    // Variant 0 is the only branch that uses ExperienceUiCollector; variants 1 to
                    // 10 use ExperienceCollector with a number.
                    val flow: StateFlow<*> = fragment.getViewModel().errorFlow
                    val collector = ExperienceUiCollector(fragment)
                    // Set before collecting, because the collector is given this continuation and
                    // any resume re-enters invokeSuspend; it must then take the resumption branch rather than
                    // collect again.
                    invoked = true
                    // What collect returns is ignored, and the branch still returns the suspended
                    // marker held in result.
                    CoroutineBuilders.collect(flow, collector, this)
                }
                return result
            }

            // Variants 1 to 9 repeat variant 0 step for step and differ only in the flow read and
            // the collector built.
            1 -> {
                if (invoked) {
                    if (invoked) {
                        throw ResultChecks.unexpectedResume(input)
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result = null
                } else {
                    ResultChecks.throwOnFailure(input)
                    val flow: StateFlow<*> = fragment.getViewModel().typeFlow2
                    // The first two collector numbers are swapped relative to the pattern below:
                    // variant 1 pairs typeFlow2 with collector 1, and variant 2 pairs nameFlow2
                    // with collector 0.
                    val collector = ExperienceCollector(fragment, 1)
                    invoked = true
                    CoroutineBuilders.collect(flow, collector, this)
                }
                return result
            }

            2 -> {
                if (invoked) {
                    if (invoked) {
                        throw ResultChecks.unexpectedResume(input)
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result = null
                } else {
                    ResultChecks.throwOnFailure(input)
                    val flow: StateFlow<*> = fragment.getViewModel().nameFlow2
                    val collector = ExperienceCollector(fragment, 0)
                    invoked = true
                    CoroutineBuilders.collect(flow, collector, this)
                }
                return result
            }

            3 -> {
                if (invoked) {
                    if (invoked) {
                        throw ResultChecks.unexpectedResume(input)
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result = null
                } else {
                    ResultChecks.throwOnFailure(input)
                    // From here through variant 10, the collector number is one less than the
                    // variant: variant 3 uses 2, and variant 10 uses 9.
                    val flow: StateFlow<*> = fragment.getViewModel().periodFlow2
                    val collector = ExperienceCollector(fragment, 2)
                    invoked = true
                    CoroutineBuilders.collect(flow, collector, this)
                }
                return result
            }

            4 -> {
                if (invoked) {
                    if (invoked) {
                        throw ResultChecks.unexpectedResume(input)
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result = null
                } else {
                    ResultChecks.throwOnFailure(input)
                    val flow: StateFlow<*> = fragment.getViewModel().groupFlow2
                    val collector = ExperienceCollector(fragment, 3)
                    invoked = true
                    CoroutineBuilders.collect(flow, collector, this)
                }
                return result
            }

            5 -> {
                if (invoked) {
                    if (invoked) {
                        throw ResultChecks.unexpectedResume(input)
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result = null
                } else {
                    ResultChecks.throwOnFailure(input)
                    val flow: StateFlow<*> = fragment.getViewModel().levelFlow2
                    val collector = ExperienceCollector(fragment, 4)
                    invoked = true
                    CoroutineBuilders.collect(flow, collector, this)
                }
                return result
            }

            6 -> {
                if (invoked) {
                    if (invoked) {
                        throw ResultChecks.unexpectedResume(input)
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result = null
                } else {
                    ResultChecks.throwOnFailure(input)
                    val flow: StateFlow<*> = fragment.getViewModel().modeFlow2
                    val collector = ExperienceCollector(fragment, 5)
                    invoked = true
                    CoroutineBuilders.collect(flow, collector, this)
                }
                return result
            }

            7 -> {
                if (invoked) {
                    if (invoked) {
                        throw ResultChecks.unexpectedResume(input)
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result = null
                } else {
                    ResultChecks.throwOnFailure(input)
                    val flow: StateFlow<*> = fragment.getViewModel().limitFlow2
                    val collector = ExperienceCollector(fragment, 6)
                    invoked = true
                    CoroutineBuilders.collect(flow, collector, this)
                }
                return result
            }

            8 -> {
                if (invoked) {
                    if (invoked) {
                        throw ResultChecks.unexpectedResume(input)
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result = null
                } else {
                    ResultChecks.throwOnFailure(input)
                    val flow: StateFlow<*> = fragment.getViewModel().extraFlow2
                    val collector = ExperienceCollector(fragment, 7)
                    invoked = true
                    CoroutineBuilders.collect(flow, collector, this)
                }
                return result
            }

            9 -> {
                if (invoked) {
                    if (invoked) {
                        throw ResultChecks.unexpectedResume(input)
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result = null
                } else {
                    ResultChecks.throwOnFailure(input)
                    // errorFlow2 is read here, not the errorFlow of variant 0, and it goes to
                    // ExperienceCollector 8 rather than ExperienceUiCollector.
                    val flow: StateFlow<*> = fragment.getViewModel().errorFlow2
                    val collector = ExperienceCollector(fragment, 8)
                    invoked = true
                    CoroutineBuilders.collect(flow, collector, this)
                }
                return result
            }

            10 -> {
                // Unlike variants 0 to 9, a resumption here does not call unexpectedResume: a
                // failed input is rethrown, and a successful one falls through to nothingValue.
                if (invoked) {
                    if (!invoked) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(input)
                } else {
                    ResultChecks.throwOnFailure(input)
                    // uiState is read as a plain Flow rather than a StateFlow, and this branch
                    // checks what collect returns instead of always reporting suspension.
                    val flow: Flow<*> = fragment.getViewModel().uiState
                    val collector = ExperienceCollector(fragment, 9)
                    invoked = true
                    // Events may finish without suspending, in which case the Nothing error is thrown at once, as
                    // it does after a resumption.
                    if (CoroutineBuilders.collect(flow, collector, this) === result) {
                        // result still holds the suspended marker, so this returns
                        // COROUTINE_SUSPENDED to the caller.
                        return result
                    }
                }
                // Reached after a successful resume or when collect returns without suspending, so
                // this branch never ends with a normal value.
                throw ResultChecks.nothingValue()
                return null
            }

            else -> {
                // On resume, a failure is rethrown and a success falls through to the Unit return.
                if (invoked) {
                    if (!invoked) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(input)
                } else {
                    ResultChecks.throwOnFailure(input)
                    // The view's lifecycle owner is used, so the repeated block follows the
                    // fragment's view rather than the fragment itself.
                    val lifecycle = fragment.viewLifecycleOwner
                    // Built once; repeatOnLifecycle calls this same block again on every STARTED
                    // cycle.
                    val block = SymbolAction(fragment, null, 9)
                    invoked = true
                    // The block runs each time the view lifecycle is STARTED; only a non-suspended
                    // result reaches the unit return.
                    @Suppress("UNCHECKED_CAST")
                    val body = block as suspend CoroutineScope.() -> Unit
                    if (suspend { lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, body) }.startCoroutineUninterceptedOrReturn(this) === result) {
                        return result
                    }
                }
                // repeatOnLifecycle only returns once the lifecycle is destroyed, so Unit here
                // marks the end of that wait, whether reached directly or through a resume.
                result = Unit
                return result
            }
        }
    }
}
