/*
 * A process-wide singleton. Its lists start empty rather than null, and each setter stores the
 * given list by reference, so readers get exactly the list stored last.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The server lists of the broker chosen last, kept for the registration screens that follow: all
 * of its servers, and the lists a demo or a real account is opened from.
 */
public final class AccountsCache {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final AccountsCache INSTANCE = new AccountsCache();

    public List servers = Collections.emptyList();
    public List demoServers = Collections.emptyList();
    public List realServers = Collections.emptyList();

    private AccountsCache() {
    }

    public static AccountsCache getInstance() {
        return INSTANCE;
    }

    public void setServers(List servers) {
        this.servers = servers;
    }

    public void setDemoServers(List servers) {
        this.demoServers = servers;
    }

    public void setRealServers(List servers) {
        this.realServers = servers;
    }
}
