/*
 * Subscribes a text input to one of five change-password view model flows, picked by a byte code,
 * and suspends for as long as that collection runs. Codes 0 and 3 feed password states through a
 * plain input collector, while the error flows use a fragment-aware collector with its own
 * sub-code.
 */
package unnamed

import net.syronix.common.ui.TextInput
import net.syronix.metatrader5.ui.accounts.fragments.ChangePasswordFragment

/**
 * Collects one of the change password view model's states into [input], chosen by [type].
 */
class ChangePasswordSuspendLambda(
    private val fragment: ChangePasswordFragment,
    private val input: TextInput,
    private val type: Byte,
) {

    suspend fun invokeSuspend() {
        // Any code above 3 falls through to the confirm-password error flow.
        when (type) {
            0.toByte() -> fragment.viewModel.currentPasswordState.flow.collect(TextInputCollector(input, 0.toByte()))
            1.toByte() -> fragment.viewModel.currentPasswordError.flow.collect(FragmentTextInputCollector(input, fragment, 0.toByte()))
            2.toByte() -> fragment.viewModel.newPasswordError.flow.collect(FragmentTextInputCollector(input, fragment, 1.toByte()))
            3.toByte() -> fragment.viewModel.confirmPasswordState.flow.collect(TextInputCollector(input, 1.toByte()))
            else -> fragment.viewModel.confirmPasswordError.flow.collect(FragmentTextInputCollector(input, fragment, 2.toByte()))
        }
    }
}
