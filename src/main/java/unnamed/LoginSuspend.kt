/*
 * Runs the coroutine bodies that drive the login screen from its view model. invoke copies a
 * template instance through create and starts the copy with a Unit result. The copy's
 * invokeSuspend either begins the work or, when it is called again, handles its completion. The
 * lifecycle variant starts a repeatOnLifecycle block whose children are two more templates of this
 * class, one for events and one for state, each passed to launch. The invoked flag is the only
 * state carried between the first call and the resume.
 */
package unnamed

import net.syronix.metatrader5.ui.accounts.fragments.LoginFragment
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Variant 0 collects view-model events, 1 collects the view-model state, and any other value
 * runs both while the view lifecycle is at least STARTED.
 */
class LoginSuspend(
    @JvmField val fragment: LoginFragment,
    continuation: Continuation<*>?,
    @JvmField val variant: Byte,
) : TypedRecordBase(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * Set just before the body is started, so a later invokeSuspend on this same instance is read
     * as the body's completion and not as a new start.
     */
    @JvmField
    var invoked = false

    /**
     * Variant 1 returns COROUTINE_SUSPENDED whatever the copy returns; the other variants pass the
     * copy's result through, which is Unit when its work finished without suspending.
     */
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val block = create(continuation as Continuation<*>, scope) as LoginSuspend
        return when (variant.toInt()) {
            1 -> {
                block.invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }
            else -> block.invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * Any variant other than 0 or 1 is stored as 2, so 7, for example, becomes 2 and the copy
     * takes the same branch in invokeSuspend; value is not used.
     */
    override fun create(continuation: Continuation<*>?, value: Any?): Continuation<*> {
        val copyVariant = when (variant.toInt()) {
            0 -> 0
            1 -> 1
            else -> 2
        }
        return LoginSuspend(fragment, continuation, copyVariant.toByte())
    }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        val suspended = COROUTINE_SUSPENDED
        when (variant.toInt()) {
            0 -> {
                if (invoked) {
                    ResultChecks.throwOnFailure(result)
                    return Unit
                }
                ResultChecks.throwOnFailure(result)
                val events = fragment.getViewModel().eventStream
                val collector = LoginCollector(fragment, 0)
                invoked = true
                val collect: suspend (FlowCollector<Any?>) -> Unit = events::collect
                // This instance is the completion, so when the collection suspends and later ends,
                // invokeSuspend runs again and takes the invoked branch above.
                if (collect.startCoroutineUninterceptedOrReturn(collector, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            1 -> {
                if (invoked) {
                    // Collecting the state is not expected to end, so any resume is reported
                    // through unexpectedResume.
                    throw ResultChecks.unexpectedResume(result)
                }
                ResultChecks.throwOnFailure(result)
                val state = fragment.getViewModel().state
                val collector = LoginCollector(fragment, 1)
                invoked = true
                val collect: suspend (FlowCollector<Any?>) -> Unit = state::collect
                collect.startCoroutineUninterceptedOrReturn(collector, this)
                return suspended
            }
            else -> {
                if (invoked) {
                    ResultChecks.throwOnFailure(result)
                    return Unit
                }
                ResultChecks.throwOnFailure(result)
                val lifecycle = fragment.viewLifecycle()
                // While the view is started, the events (variant 0) and the state (variant 1) are
                // collected; both stop when it stops and start again when it starts.
                @Suppress("UNCHECKED_CAST")
                val block: suspend () -> Unit = {
                    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // Each template has a null continuation; launch calls its invoke, which
                        // builds a fresh copy bound to the child coroutine, so both collections
                        // restart on every STARTED.
                        launch(block = LoginSuspend(fragment, null, 0) as suspend CoroutineScope.() -> Unit)
                        launch(block = LoginSuspend(fragment, null, 1) as suspend CoroutineScope.() -> Unit)
                    }
                }
                invoked = true
                if (block.startCoroutineUninterceptedOrReturn(this) === suspended) {
                    return suspended
                }
                return Unit
            }
        }
    }
}
