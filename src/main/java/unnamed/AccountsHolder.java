/*
 * Holds one shared AccountProvider, built with argument 19 at class initialization.
 */
package unnamed;

public abstract class AccountsHolder {
    public static final AccountProvider accounts = new AccountProvider((byte) 19);
}
