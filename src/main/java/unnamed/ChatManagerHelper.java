/*
 * Finds an account by matching each stored account's server hash against the hash ServersBase
 * gives for a server name. It is a static utility and cannot be instantiated.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.types.AccountRecord;

/**
 * Account lookups by server name.
 */
public final class ChatManagerHelper {
    private ChatManagerHelper() {
    }

    /**
     * The stored account on the named server: the one with the preferred login when it is there,
     * otherwise the first one; null when the server has no stored account.
     */
    public static AccountRecord findAccount(long preferredLogin, String serverName) {
        // An unknown server name gives no hash, so no account can match.
        byte[] hash = ServersBase.getInstance().getServerHash(serverName);
        if (hash == null) {
            return null;
        }
        List<AccountRecord> accounts = new ArrayList<>();
        // A failed read of the accounts is treated like no match.
        if (!AccountsBase.getInstance().accountsGet(accounts)) {
            return null;
        }
        AccountRecord found = null;
        for (AccountRecord account : accounts) {
            // Hashes are compared by content, and null records are skipped.
            if (account == null || !Arrays.equals(account.serverHash, hash)) {
                continue;
            }
            if (account.login == preferredLogin) {
                return account;
            }
            // The first match in list order is the fallback. E.g. with logins 5 then 7, preferred
            // login 7 returns 7, and preferred login 9 returns 5.
            if (found == null) {
                found = account;
            }
        }
        return found;
    }
}
