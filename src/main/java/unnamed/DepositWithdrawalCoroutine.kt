/*
 * Turns a deposit or withdrawal request into at most one action sent on the owner's state: the
 * payments screen with a filter when the payment base is available, otherwise an external URL or
 * an unavailability notice.
 */
package unnamed

internal suspend fun depositWithdrawalCoroutine(owner: DepositWithdrawalViewModel, kind: Byte) {
    val state = owner.state
    // Kind 0 means deposit, 1 opens payments unfiltered, and any other value, such as 2, is
    // treated as withdrawal.
    when (kind.toInt()) {
        0 -> {
            if (owner.paymentBase.isAvailable()) {
                state.send(OpenPaymentsAction(PaymentFilter.DEPOSIT))
            } else {
                val b = owner.depositUrl
                // With no deposit URL nothing is sent.
                if (b != null) {
                    state.send(OpenUrlAction(b))
                }
            }
        }
        1 -> {
            if (owner.paymentBase.isAvailable()) {
                state.send(OpenPaymentsAction(PaymentFilter.NONE))
            } else {
                // Kind 1 has no URL to fall back on, so it reports unavailability instead.
                state.send(PaymentUnavailableAction)
            }
        }
        else -> {
            if (owner.paymentBase.isAvailable()) {
                state.send(OpenPaymentsAction(PaymentFilter.WITHDRAWAL))
            } else {
                val c1 = owner.withdrawalUrl
                if (c1 != null) {
                    state.send(OpenUrlAction(c1))
                }
            }
        }
    }
}
