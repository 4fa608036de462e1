/*
 * Forwards publisher events to the view model, choosing how to handle them by the kind fixed at
 * construction.
 */
package unnamed

import kotlinx.coroutines.launch

/**
 * Publisher events of a demo registration for its RegistrationViewModel. Kind 0 takes the answer
 * to the verification request (event 49): its status goes to loadVerifyStatus. Kind 1 takes a
 * change of the registration's state (event 1028), after which the groups offered for the
 * selected server are read again.
 */
class RegistrationEventListener(
    @JvmField val model: RegistrationViewModel,
    @JvmField val kind: Byte
) : PublisherListener {
    override fun onEvent(obj: Any?, status: Int, arg2: Int) {
        // Any kind other than 0 refreshes the groups directly on the calling thread and ignores
        // status.
        if (kind.toInt() != 0) {
            model.refreshGroups()
            return
        }
        // The status is loaded in a coroutine of the model's scope, so onEvent returns without
        // waiting for it.
        ScopeProvider.scopeOf(model).launch {
            model.loadVerifyStatus(status)
        }
    }
}
