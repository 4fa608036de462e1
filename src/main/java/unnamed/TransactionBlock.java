package unnamed;

/**
 * What a database transaction's block runs on; the implementations also give the transaction's
 * scope through ScopeProvider.
 */
public interface TransactionBlock {
}
