package unnamed;

/**
 * An operation's outcome the payment screen is told about, e.g. {@link ErrorMessage}; one of the
 * states of {@link OperationState}.
 */
public interface OperationResult extends OperationState {
}
