package unnamed;

/**
 * A state the payment screen is told about while an operation runs, e.g. {@link ProcessingStatus}.
 */
public interface OperationState {
}
