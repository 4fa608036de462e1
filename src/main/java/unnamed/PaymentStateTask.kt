/*
 * Launches depositWithdrawalCoroutine in the view model's scope and returns at once, so the
 * coroutine is cancelled when the view model is cleared.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Sends the view model's payment command for kind (0 deposit, 1 all payments, any other
 * withdrawal) from its own scope, so the command waits there until the screen takes it.
 */
fun launchPaymentState(owner: DepositWithdrawalViewModel, kind: Byte) {
    owner.viewModelScope.launch {
        depositWithdrawalCoroutine(owner, kind)
    }
}
