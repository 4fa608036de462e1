/*
 * The synchronized methods make a save on one thread visible to a later get on another. The value
 * is null until the first save.
 */
package unnamed;

/**
 * Keeps the account the accounts web service last answered with.
 */
public final class AccountStore {
    private Response account;

    public final synchronized void save(Response account) {
        this.account = account;
    }

    public final synchronized Response get() {
        return account;
    }
}
