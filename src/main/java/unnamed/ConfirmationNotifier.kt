/*
 * Decides how registration goes on once the user confirms. If the view model has no verification
 * info and its selected group is a confirmation group, it launches AccountCreationTask for the
 * current server in the view model's scope. Otherwise it starts submitRegistration with itself as
 * the continuation. The suspended flag records that submitRegistration was started, so the resumed
 * pass only rethrows a failure and completes with Unit.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import net.syronix.metatrader5.types.ServerLabelInfo
import net.syronix.metatrader5.types.ServerRecord

class ConfirmationNotifier(
    @JvmField val viewModel: RegistrationViewModel,
    completion: Continuation<*>?
) : TypedRecordBase(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField var suspended: Boolean = false

    override fun invoke(receiver: Any?, continuation: Any?): Any? {
        val scope = receiver as CoroutineScope?
        return (create(continuation as Continuation<*>?, scope) as ConfirmationNotifier)
            .invokeSuspend(Result.success(Unit))
    }

    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        return ConfirmationNotifier(viewModel, completion)
    }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        val suspended = this.suspended
        val unit = Unit
        if (suspended) {
            if (suspended) {
                ResultChecks.throwOnFailure(result)
                return unit
            }
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        ResultChecks.throwOnFailure(result)
        val model = viewModel
        // With nothing to verify, a confirmation group creates the account on the selected server
        if (model.verifyInfoFlow.value == null) {
            val group = model.selectedGroup.value
            if (group != null && group.isConfirmationGroup()) {
                val server = model.server.value
                if (server != null) {
                    CoroutineBuilders.launch(
                        ScopeProvider.scopeOf(model),
                        null,
                        null,
                        AccountCreationTask(model, server, null),
                        3
                    )
                    return unit
                }
                // A confirmation group with no selected server ends here with Unit, and neither
                // the account task nor submitRegistration runs.
                return unit
            }
        }
        // This is reached when verification info is present, when no group is selected, or when
        // the group is not a confirmation group.
        this.suspended = true
        val outcome = model::submitRegistration.startCoroutineUninterceptedOrReturn(this as Continuation<Unit>)
        val marker = CoroutineState.COROUTINE_SUSPENDED
        if (outcome === marker) {
            return marker
        }
        return unit
    }
}
