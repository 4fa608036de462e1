/*
 * Runs one of five coroutine bodies for an OpenAccountFragment, chosen by stage. Stages 0 to 2
 * collect view-model flows into ChannelOwner collectors. Stage 3 enqueues a CheckCampaignWorker
 * request and collects its finished WorkInfo. Any higher stage repeats a SymbolAction body while
 * the fragment's view lifecycle is STARTED. invoke builds a fresh instance through create and runs
 * invokeSuspend on it with a Unit result. invokeSuspend starts the suspending call on first entry
 * and sets label, and label is the only state that tells that first run apart from a later resume.
 */
package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.Lifecycle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import kotlinx.coroutines.flow.filter
import net.syronix.metatrader5.ui.accounts.fragments.CheckCampaignWorker
import net.syronix.metatrader5.ui.accounts.fragments.OpenAccountFragment

/**
 * fragment supplies the view model, the context and the view lifecycle for every stage. Stage
 * values above 3 behave as 4.
 */
class OpenAccountCoroutine(
    @JvmField val fragment: OpenAccountFragment,
    continuation: Continuation<*>?,
    @JvmField val stage: Byte
) : TypedRecordBase(2, continuation), Function2<Any?, Any?, Any?> {

    // Set once the stage has started its suspending call.
    @JvmField
    var label: Boolean = false

    /**
     * Every call builds a fresh instance through create and starts it with a unit result, so label
     * always starts false.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val unit = Unit
        // Both casts throw ClassCastException if the caller passes anything other than a
        // CoroutineScope and a Continuation.
        val coroutineScope = scope as CoroutineScope
        val continuation = completion as Continuation<*>
        when (stage.toInt()) {
            // Stages 0 to 2 collect flows that never complete.
            0 -> {
                (create(continuation, coroutineScope) as OpenAccountCoroutine).invokeSuspend(Result.success(unit))
                // Whatever invokeSuspend returned is discarded and COROUTINE_SUSPENDED is
                // reported, so the caller waits for the continuation to be resumed.
                return suspended
            }
            1 -> {
                (create(continuation, coroutineScope) as OpenAccountCoroutine).invokeSuspend(Result.success(unit))
                return suspended
            }
            2 -> {
                (create(continuation, coroutineScope) as OpenAccountCoroutine).invokeSuspend(Result.success(unit))
                return suspended
            }
            // Stage 3 and higher pass on invokeSuspend's own return value, which is
            // COROUTINE_SUSPENDED or Unit when the collection finished without suspending.
            3 -> return (create(continuation, coroutineScope) as OpenAccountCoroutine).invokeSuspend(Result.success(unit))
            else -> return (create(continuation, coroutineScope) as OpenAccountCoroutine).invokeSuspend(Result.success(unit))
        }
    }

    /**
     * Stages above 3 all map to 4, matching the else branch in invokeSuspend. The value argument is ignored.
     */
    override fun create(completion: Continuation<*>, value: Any?): Continuation<*> {
        // Example: stage 7 yields a new instance with stage 4, bound to the given completion and
        // the same fragment.
        return when (stage.toInt()) {
            0 -> OpenAccountCoroutine(fragment, completion, 0.toByte())
            1 -> OpenAccountCoroutine(fragment, completion, 1.toByte())
            2 -> OpenAccountCoroutine(fragment, completion, 2.toByte())
            3 -> OpenAccountCoroutine(fragment, completion, 3.toByte())
            else -> OpenAccountCoroutine(fragment, completion, 4.toByte())
        }
    }

    override fun invokeSuspend(outcomeResult: Result<Any?>): Any? {
        // A failure is turned into a value by ResultChecks.failure, and each stage passes it to
        // throwOnFailure before doing any work.
        var result: Any? = outcomeResult.getOrElse(ResultChecks::failure)
        val unit = Unit
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (stage.toInt()) {
            0 -> {
                // Stages 0 and 1 are resumed only if the collection returned, so a resume rethrows
                // through ResultChecks.unexpectedResume.
                if (label) {
                    throw ResultChecks.unexpectedResume(result)
                }
                ResultChecks.throwOnFailure(result)
                val eventFlow = fragment.getViewModel().events
                val channelOwner = ChannelOwner(fragment, 0)
                // label is set before the collection starts, so a later resume of this
                // continuation takes the label branch and never starts a second collection.
                label = true
                // The collection runs with this object as its completion. Its return value is
                // ignored, and suspended is reported either way.
                suspend { eventFlow.collect(channelOwner) }.startCoroutineUninterceptedOrReturn(this)
                return suspended
            }
            1 -> {
                if (label) {
                    throw ResultChecks.unexpectedResume(result)
                }
                ResultChecks.throwOnFailure(result)
                val eventFlow2 = fragment.getViewModel().accountTypeRawFlow
                val channelOwner2 = ChannelOwner(fragment, 1)
                label = true
                suspend { eventFlow2.collect(channelOwner2) }.startCoroutineUninterceptedOrReturn(this)
                return suspended
            }
            2 -> {
                if (label) {
                    // Unlike stages 0 and 1, a resume here does not throw. It falls through to
                    // the Nothing error.
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val stateFlow = fragment.getViewModel().accountTypeFlow
                    val channelOwner3 = ChannelOwner(fragment, 2)
                    label = true
                    // If the collection returns without suspending, control falls through to the
                    // nothingValue throw below.
                    if (suspend { stateFlow.collect(channelOwner3) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                // Reaching here means the stage 2 collection ended, either directly or through a
                // resume, and that is raised as an error.
                throw ResultChecks.nothingValue()
                return null
            }
            3 -> {
                // A resume with a success result means the filtered WorkInfo collection has ended,
                // so the stage finishes with Unit.
                if (label) {
                    ResultChecks.throwOnFailure(result)
                    return unit
                }
                ResultChecks.throwOnFailure(result)
                // requireContext throws IllegalStateException if the fragment is not attached, so
                // this stage must run while it is.
                val workManager = WorkManager.getInstance(fragment.requireContext())

                // The worker runs only while a connected network is available.
                val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                val request = OneTimeWorkRequest.Builder(CheckCampaignWorker::class.java).setConstraints(constraints).build()

                // Each run of this stage enqueues a new request. The flow below is then keyed on
                // that request's id, so it observes only that request.
                workManager.enqueue(request)
                // Only the info of the finished check goes on to the collector.
                val filteredFlow = workManager.getWorkInfoByIdFlow(request.id).filter { it != null && it.state.isFinished }
                val channelOwner4 = ChannelOwner(fragment, 3)
                label = true
                if (suspend { filteredFlow.collect(channelOwner4) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                    return suspended
                }
                // Unit here means the filtered flow completed without suspending.
                return unit
            }
            else -> {
                if (label) {
                    ResultChecks.throwOnFailure(result)
                    return unit
                }
                ResultChecks.throwOnFailure(result)
                // viewLifecycleOwner throws if the fragment has no view, so this stage must start
                // only after the view exists.
                val lifecycle = fragment.viewLifecycleOwner
                // The SymbolAction with stage 1 is cast to a suspend lambda and becomes the body
                // that is repeated.
                val crashOnFailure = SymbolAction(fragment, null, 1.toByte())
                label = true
                @Suppress("UNCHECKED_CAST")
                val body = crashOnFailure as suspend CoroutineScope.() -> Unit
                // repeatOnLifecycle starts the body each time the lifecycle reaches STARTED and
                // cancels it when the lifecycle drops below. It returns only once the lifecycle is
                // destroyed, and then the stage ends with Unit.
                if (suspend { lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, body) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                    return suspended
                }
                return unit
            }
        }
    }
}
