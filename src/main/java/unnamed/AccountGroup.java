/*
 * Holds one client entry of the accounts list, with every field set once by the constructor. The
 * accounts list and the hash array are stored as the references handed in, so later changes to
 * them show through this entry.
 */
package unnamed;

import java.util.List;

/**
 * One client of the accounts list with the trading accounts opened under it: the client's login,
 * name and server, the server's icon hash and hash, and the accounts (AccountEntity) it groups.
 */
public final class AccountGroup {
    public final long login;
    public final String name;
    public final String server;
    public final String iconHash;
    public final byte[] serverHash;
    public final List accounts;

    public AccountGroup(long login, String name, String server, String iconHash, byte[] serverHash, List accounts) {
        this.login = login;
        this.name = name;
        this.server = server;
        this.iconHash = iconHash;
        this.serverHash = serverHash;
        this.accounts = accounts;
    }
}
