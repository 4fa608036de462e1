/*
 * Collects the owner's input state flow into a PaymentMethodAction for the fragment, passing 1
 * when kind is 0 and 2 for any other kind.
 */
package unnamed

import net.syronix.metatrader5.ui.payments.ui.PaymentMethodFragment

internal class PaymentMethodCoroutine(
    private val owner: ToolbarFragment,
    private val fragment: PaymentMethodFragment,
    private val kind: Int,
) {
    suspend fun run() {
        val flow = owner.inputHandler.stateFlow
        val action = PaymentMethodAction(fragment, if (kind == 0) 1 else 2)
        flow.collect(action)
    }
}
