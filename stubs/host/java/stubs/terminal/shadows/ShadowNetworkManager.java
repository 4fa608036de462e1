/*
 * Stand-in for the native methods of net.syronix.metatrader5.terminal.NetworkManager (the terminal
 * core's connection to the trade server), for the Robolectric host: the account is set, then
 * connecting logs in to the in-memory trade server (server, login and password checked), and the
 * connection status follows it. See Accounts and stubs.terminal.TradeServer.
 */
package stubs.terminal.shadows;

import android.os.Build;

import java.util.List;

import net.syronix.metatrader5.terminal.NetworkManager;
import net.syronix.metatrader5.types.PasskeyRecord;
import net.syronix.metatrader5.types.PasskeyRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.Account;
import stubs.terminal.ServerEntry;

@Implements(NetworkManager.class)
public class ShadowNetworkManager {
    /** network availability told by the app; without it no connection is made */
    static volatile boolean available = true;

    @Implementation
    protected static void networkInnerShutdown() {
        Core.server().disconnect();
    }

    @Implementation
    protected static String networkAccountName() {
        Account a = Core.server().current();
        return a == null ? null : a.name;
    }

    /** the stand-in serves each trade server from one access point, named after the server */
    @Implementation
    protected static String networkAccessPointName() {
        Account a = Core.server().current();
        return a == null ? null : a.server.name;
    }

    @Implementation
    protected static String networkLinkId() {
        Account a = Core.server().current();
        return a == null ? null : a.server.hashHex().substring(0, 8) + "-" + a.login;
    }

    @Implementation
    protected static String networkServerName() {
        Account a = Core.server().current();
        if (a != null)
            return a.server.name;
        ServerEntry s = Accounts.pendingServer == null ? null : Core.server().server(Accounts.pendingServer);
        return s == null ? null : s.name;
    }

    @Implementation
    protected static byte[] networkServerHash() {
        Account a = Core.server().current();
        if (a != null)
            return a.server.hash.clone();
        return Accounts.pendingServer == null ? null : Accounts.pendingServer.clone();
    }

    @Implementation
    protected static String networkSrvID() {
        Account a = Core.server().current();
        return a == null ? null : a.server.hashHex();
    }

    @Implementation
    protected static int networkConnectionStatus() {
        return Core.server().status();
    }

    /** connects with the account set before (certificates: the key or certificate is ready) */
    @Implementation
    protected static boolean networkConnect(boolean certificates) {
        return available && Accounts.connect();
    }

    /**
     * Connects with the account set before; a server name given picks that server, a number that
     * login; force drops the current connection first.
     */
    @Implementation
    protected static boolean networkConnect(String server, boolean force) {
        if (!available)
            return false;
        if (server != null && !server.isEmpty()) {
            ServerEntry s = Core.server().server(server);
            if (s != null)
                Accounts.pendingServer = s.hash;
            else if (server.matches("\\d+"))
                Accounts.pendingLogin = Long.parseLong(server);
        }
        if (force)
            Core.server().disconnect();
        return Accounts.connect();
    }

    @Implementation
    protected static void networkDisconnect() {
        Core.server().disconnect();
    }

    /**
     * Sets the account of the next connection, with its password and certificate password (as
     * AccountLoginJob passes them); false when its server is unknown.
     */
    @Implementation
    protected static boolean networkSetAccount(long account, String pass, String certPass, byte[] serverId,
                                               boolean savePass, boolean isMT4) {
        if (serverId == null || Core.server().server(serverId) == null)
            return false;
        Accounts.pendingServer = serverId.clone();
        Accounts.pendingLogin = account;
        Accounts.pendingPassword = pass;
        Accounts.certificatePassword = certPass;
        Accounts.pendingSave = savePass;
        return true;
    }

    @Implementation
    protected static long networkAccountCurrentLogin() {
        Account a = Core.server().current();
        return a != null ? a.login : Accounts.pendingLogin;
    }

    /** the stand-in's servers offer one-time passwords to master (not investor) sessions */
    @Implementation
    protected static boolean networkAccountsCurrentIsOTPAllowed() {
        Account a = Core.server().current();
        return a != null && !a.investorSession;
    }

    /** the passkey the current session signed in with, 0 after a password sign-in */
    @Implementation
    protected static long networkPasskeyCurrentId() {
        return Core.server().current() == null ? 0 : Passkeys.currentId;
    }

    @Implementation
    protected static void networkPasskeyClear(boolean muse, boolean medium) {
        Passkeys.clear();
    }

    @Implementation
    protected static void networkPasskeySendAttestation() {
        Passkeys.sendAttestation(Build.MANUFACTURER + " " + Build.MODEL);
    }

    /** asks the server for a passkey creation request for the current account */
    @Implementation
    protected static boolean networkPasskeyRequestCreate() {
        Account a = Core.server().current();
        if (a == null || a.investorSession)
            return false;
        Passkeys.request(a, true);
        return true;
    }

    @Implementation
    protected static PasskeyRequest networkPasskeyRequest() {
        return Passkeys.pending;
    }

    @Implementation
    protected static boolean networkPasskeyRequestDelete(long id) {
        return Passkeys.delete(Core.server().current(), id);
    }

    @Implementation
    protected static PasskeyRecord[] networkPasskeyList() {
        Account a = Core.server().current();
        if (a == null)
            return null;
        List<Passkeys.Key> keys = Passkeys.of(a);
        PasskeyRecord[] records = new PasskeyRecord[keys.size()];
        for (int i = 0; i < records.length; i++)
            records[i] = keys.get(i).record;
        return records;
    }

    @Implementation
    protected static boolean networkPasskeySetAssertion(byte[] hash, byte[] userHandle, byte[] rawId, byte[] q) {
        return Passkeys.assertion(rawId);
    }

    @Implementation
    protected static boolean networkPasskeySetAttestation(byte[] rawId, byte[] attestationObj, byte[] clientData,
                                                          String transports) {
        return Passkeys.setAttestation(rawId, attestationObj, clientData);
    }

    @Implements(className = "net.syronix.metatrader5.terminal.NetworkManager$Companion")
    public static class ShadowCompanion {
        @Implementation
        protected static void networkSetAvailable(boolean available) {
            ShadowNetworkManager.available = available;
            if (!available)
                Core.server().disconnect();
        }
    }
}
