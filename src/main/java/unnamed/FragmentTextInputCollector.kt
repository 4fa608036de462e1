/*
 * Collects a flow of nullable ErrorMessage2 values and mirrors each onto its TextInput, formatted
 * with the fragment's context.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import net.syronix.common.ui.TextInput
import net.syronix.metatrader5.ui.accounts.fragments.ChangePasswordFragment

/**
 * Shows an error of the change password screen under its field ([field] 0 the current password, 1
 * the new one, 2 the confirmation); null clears it. An error ends the wait the button started.
 */
class FragmentTextInputCollector(
    private val input: TextInput,
    private val fragment: ChangePasswordFragment,
    private val field: Byte,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val error = value as ErrorMessage2?
        input.setError(error?.format(fragment.requireContext()))
        // A null clears the error but leaves any progress shown, so only an actual error ends the
        // wait.
        if (error != null)
            fragment.hideProgress()
    }
}
