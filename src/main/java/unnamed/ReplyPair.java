/*
 * Immutable holder that pairs an AccountProvider with a SizeState, both set once at construction.
 */
package unnamed;

public final class ReplyPair {
    public final AccountProvider first;
    public final SizeState second;

    public ReplyPair(AccountProvider firstValue, SizeState secondValue) {
        this.first = firstValue;
        this.second = secondValue;
    }
}
