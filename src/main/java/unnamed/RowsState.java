package unnamed;

/**
 * Outcome of loading a log's rows: either {@link LoadedRows} with the parsed rows or
 * {@link LoadFailure} with the error that stopped the read.
 */
public interface RowsState {
}
