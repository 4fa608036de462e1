/*
 * Passes the screen's calls on to the terminal's singletons. Servers are read from ServersBase,
 * and the three server lists are written into the shared AccountsCache. login starts a connect in
 * the background and returns at once, so it gives the caller no result.
 */
package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import net.syronix.metatrader5.terminal.NetworkManager;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.ServerRecord;

/**
 * The account type screen's access to the terminal: a broker's servers, the lists kept for the
 * registration screens (AccountsCache), and the login to a server.
 */
public final class AccountRepository {
    public List<ServerRecord> loadServers(String brokerName) {
        return ServersBase.getInstance().listBrokerServers(brokerName);
    }

    public void saveServers(List<ServerRecord> servers) {
        // Each save replaces the cached list outright, so readers see whichever list was set last.
        AccountsCache.getInstance().setServers(servers);
    }

    public void saveDemoServers(List<ServerRecord> servers) {
        AccountsCache.getInstance().setDemoServers(servers);
    }

    public void saveRealServers(List<ServerRecord> servers) {
        AccountsCache.getInstance().setRealServers(servers);
    }

    /**
     * Connects to the server of hash with the login and password; the password is kept when
     * savePassword is set. Nothing happens without a terminal.
     */
    public void login(long login, String password, byte[] hash, boolean savePassword) {
        Terminal terminal = Terminal.getInstance();
        if (terminal != null) {
            // The connect blocks, so it runs on the I/O dispatcher.
            NetworkManager network = terminal.network;
            // GlobalScope ties the connect to no screen, so it keeps running after the screen
            // closes, and launch returns before the connect ends.
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> network.connectToAccount(login, hash, password, null, savePassword, null, true, false, (Continuation) continuation));
        }
    }
}
