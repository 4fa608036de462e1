/*
 * Runs the personal-data screen's coroutine bodies, chosen by variant; invoke copies the instance
 * through create and starts the copy with a Unit result. `target` must match the variant: a
 * PersonalDataFragment for 0 to 2 and a ModeHandler otherwise, or the cast in invokeSuspend throws
 * ClassCastException. `mode` and `resourceId` pass unchanged to the collector, the repeated block
 * or applyMode. The invoked flag separates a first start from the resume that reports completion.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import net.syronix.metatrader5.ui.accounts.fragments.PersonalDataFragment
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Variants 0 and 1 collect the phone and the email verification state, 2 repeats a PersonalDataBlock while the view is at least
 * STARTED, and any other value hands `mode` and `resourceId` to a ModeHandler.
 */
class PersonalDataSuspend(
    @JvmField val target: Any?,
    @JvmField val mode: Int,
    @JvmField val resourceId: Int,
    continuation: Continuation<*>?,
    @JvmField val variant: Byte,
) : TypedRecordBase(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * True once the body has been started on this instance; a second invokeSuspend call is then
     * its completion.
     */
    @JvmField
    var invoked = false

    /**
     * For the collecting variants 0 and 1, the copy's result is ignored and COROUTINE_SUSPENDED is
     * returned.
     */
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val block = create(continuation as Continuation<*>, scope) as PersonalDataSuspend
        return when (variant.toInt()) {
            0, 1 -> {
                block.invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }
            else -> block.invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * Values above 2, and negative ones, collapse to 3, the ModeHandler branch.
     */
    override fun create(continuation: Continuation<*>?, value: Any?): Continuation<*> {
        val copyVariant = when (variant.toInt()) {
            0 -> 0
            1 -> 1
            2 -> 2
            else -> 3
        }
        return PersonalDataSuspend(target, mode, resourceId, continuation, copyVariant.toByte())
    }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        val suspended = COROUTINE_SUSPENDED
        when (variant.toInt()) {
            0, 1 -> {
                val fragment = target as PersonalDataFragment
                if (invoked) {
                    throw ResultChecks.unexpectedResume(result)
                }
                ResultChecks.throwOnFailure(result)
                // Variant 0 watches the phone verification errors and 1 the email ones; the
                // collector also receives the variant.
                val flow = if (variant.toInt() == 0) {
                    fragment.getViewModel().phoneVerifyErrorFlow
                } else {
                    fragment.getViewModel().emailVerifyErrorFlow
                }
                val collector = PersonalDataCollector(fragment, mode, resourceId, variant)
                invoked = true
                // Whatever this call returns, the branch reports COROUTINE_SUSPENDED, and a later
                // resume goes to unexpectedResume above.
                CoroutineBuilders.collect(flow, collector, this)
                return suspended
            }
            2 -> {
                val fragment = target as PersonalDataFragment
                if (invoked) {
                    ResultChecks.throwOnFailure(result)
                    return Unit
                }
                ResultChecks.throwOnFailure(result)
                val lifecycle = fragment.viewLifecycleOwner
                val block = PersonalDataBlock(fragment, mode, resourceId, null)
                invoked = true
                @Suppress("UNCHECKED_CAST")
                val body = block as suspend CoroutineScope.() -> Unit
                // The block runs each time the view lifecycle reaches STARTED and is cancelled
                // when it drops below that state; with this instance as completion, the final
                // return lands in the invoked branch.
                if (suspend { lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, body) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                    return suspended
                }
                return Unit
            }
            else -> {
                if (invoked) {
                    ResultChecks.throwOnFailure(result)
                    return Unit
                }
                ResultChecks.throwOnFailure(result)
                val dialog = target as ModeHandler
                invoked = true
                // applyMode either finishes at once, giving Unit, or suspends and later resumes
                // this instance into the invoked branch.
                if (suspend { dialog.applyMode(mode, resourceId) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                    return suspended
                }
                return Unit
            }
        }
    }
}
