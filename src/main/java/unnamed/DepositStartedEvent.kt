package unnamed

/**
 * The deposit was accepted with no redirect to follow.
 */
object DepositStartedEvent : OperationState
