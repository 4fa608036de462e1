package unnamed;

/**
 * A one-shot command a view model sends its screen (DepositWithdrawalViewModel.state): open a
 * page (OpenUrlAction), open the payments (OpenPaymentsAction), tell that payments are not
 * available (PaymentUnavailableAction).
 */
public interface Command {
}
