package unnamed

/**
 * Opens the payments of the account, filtered to one operation (deposit, withdrawal, or all).
 */
data class OpenPaymentsAction(@JvmField val filter: PaymentFilter) : Command

/**
 * The account has no payments to open.
 */
object PaymentUnavailableAction : Command
