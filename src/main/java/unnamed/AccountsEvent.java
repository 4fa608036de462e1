/*
 * There is one shared instance, and the private constructor keeps it the only one.
 */
package unnamed;

/**
 * Sent once a login was handed to the terminal: the account type screen goes to the accounts list.
 */
public final class AccountsEvent extends DataBase {
    public static final AccountsEvent INSTANCE = new AccountsEvent();

    private AccountsEvent() {
    }
}
