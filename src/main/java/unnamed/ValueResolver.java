/*
 * Looks up a Long for a string by running a QueryCallback of kind 6 over it through
 * TransactionUtilsKt.executeTransaction on the held store, returning whatever Long that
 * transaction yields.
 */
package unnamed;

public final class ValueResolver {

    public final TransactionContext store;
    public final FlagBits converter;

    public ValueResolver(TransactionContext store) {
        this.store = store;
        this.converter = new FlagBits((byte)1);
    }

    public final Long findLongValue(String value) {
        Long result = (Long) TransactionUtilsKt.executeTransaction(store, true, false, new QueryCallback(value, (byte) 6));
        return result;
    }
}
