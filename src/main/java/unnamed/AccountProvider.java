/*
 * Pairs a role kind with an optional target, and both are fixed at construction. The one-argument
 * constructor leaves the target null.
 */
package unnamed;

/**
 * One class for several small role objects, picked by kind: 15 the host of the accounts view
 * model (AccountManager2), 18 the event handler of the chat details screen, 19 the shared
 * accounts holder (AccountsHolder) and 28 the selection listener of the chat list. The project
 * calls no member of any of them; each holds only its kind and its target.
 */
public final class AccountProvider {
    public final byte kind;
    public final Object target;

    public AccountProvider(byte kind) {
        this(null, kind);
    }

    public AccountProvider(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }
}
