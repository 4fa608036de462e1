/*
 * Collects one button's state from the payment details view model into a ButtonUpdater for that
 * Button. invoke copies the template through create and starts the copy, which begins the
 * collection with itself as completion.
 */
package unnamed

import android.widget.Button
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/**
 * Variant 0 follows primaryButtonState with ButtonUpdater tag 0; any other value follows
 * secondaryButtonState with tag 1, because create stores it as 1.
 */
class SuspendButtonAction(
    @JvmField val host: PaymentDetailsFragment,
    @JvmField val button: Button,
    continuation: Continuation<*>?,
    @JvmField val variant: Byte,
) : TypedRecordBase(2, continuation), Function2<Any?, Any?, Any?> {
    @JvmField
    var invoked = false

    /**
     * The copy's result is ignored, and COROUTINE_SUSPENDED is returned in every case.
     */
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        (create(continuation as Continuation<*>, scope) as SuspendButtonAction).invokeSuspend(Result.success(Unit))
        return COROUTINE_SUSPENDED
    }

    override fun create(continuation: Continuation<*>?, value: Any?): Continuation<*> {
        return SuspendButtonAction(host, button, continuation, (if (variant.toInt() == 0) 0 else 1).toByte())
    }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        // Collecting a state never completes, so a resume can only carry a failure
        if (invoked) {
            throw ResultChecks.unexpectedResume(result)
        }
        ResultChecks.throwOnFailure(result)
        if (variant.toInt() == 0) {
            val flow = host.viewModel.primaryButtonState
            val collector = ButtonUpdater(button, 0)
            // Set before starting the collection, so a resume of this instance reaches the
            // unexpectedResume check.
            invoked = true
            val collect: suspend (FlowCollector<Any?>) -> Unit = flow::collect
            collect.startCoroutineUninterceptedOrReturn(collector, this)
        } else {
            val flow = host.viewModel.secondaryButtonState
            val collector = ButtonUpdater(button, 1)
            invoked = true
            val collect: suspend (FlowCollector<Any?>) -> Unit = flow::collect
            collect.startCoroutineUninterceptedOrReturn(collector, this)
        }
        // Both branches ignore what the start returned and report suspension.
        return COROUTINE_SUSPENDED
    }
}
