/*
 * Stand-in for the native methods of net.syronix.metatrader5.terminal.TerminalAccounts (the
 * terminal core's accounts base, as the terminal chain reaches it), for the Robolectric host. See
 * Accounts and stubs.terminal.TradeServer.
 */
package stubs.terminal.shadows;

import java.nio.Buffer;
import java.util.List;

import net.syronix.metatrader5.terminal.TerminalAccounts;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.types.DemoResultRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;


@Implements(TerminalAccounts.class)
public class ShadowTerminalAccounts {
    @Implementation
    protected static boolean internalDeleteAccount(long login, byte[] serverId) {
        return Accounts.delete(login, serverId);
    }

    @Implementation
    protected static boolean accountsBaseInitialize(String accountsPath) {
        return accountsPath != null && Core.server() != null;
    }

    @Implementation
    protected static void accountsBaseShutdown() {
        Accounts.pendingPassword = null;
    }

    @Implementation
    protected static int accountsTotal() {
        return Accounts.total();
    }

    @Implementation
    protected static boolean accountsMigration(Buffer file, String password) {
        return false;
    }

    @Implementation
    protected static AccountRecord accountsGet(long login, byte[] serverId) {
        return Accounts.get(login, serverId);
    }

    @Implementation
    protected static boolean accountsGet(List records) {
        return Accounts.get(records);
    }

    @Implementation
    protected static boolean accountsAdd(byte[] serverId, String account, long login, String password) {
        return Accounts.add(serverId, login, password);
    }

    @Implementation
    protected static boolean accountsChangePassword(int accountId, String password, String passwordNew) {
        boolean investor = accountId == AccountRecord.USER_PASSWORD_INVESTOR;
        if (!Core.server().changePassword(password, passwordNew, investor))
            return false;
        if (!investor)
            Accounts.pendingPassword = passwordNew;
        Core.post(Core.EVENT_PASSWORD, 0, 0, null);
        return true;
    }

    @Implementation
    protected static boolean accountsAllocate(byte[] server, String login, String country, String city, String email,
                                              String phone, int balance, int leverage, int spread, int flags) {
        return Accounts.allocate(server, login, email, phone, balance, leverage);
    }

    @Implementation
    protected static DemoResultRecord accountsAllocationResult() {
        return Accounts.allocationResult();
    }

    @Implementation
    protected static void accountsAllocationCancel() {
        Accounts.pendingPassword = null;
    }

    @Implementation
    protected static boolean accountsLoadGroups(byte[] result) {
        return ShadowAccountsBase.accountsLoadGroups(result);
    }

    @Implementation
    protected static void accountsLoadGroupsCancel() {
        // the groups are sent at once, nothing is left to cancel
    }

    @Implementation
    protected static boolean accountsConnect(String account) {
        return ShadowAccountsBase.accountsConnect(account);
    }

    @Implementation
    protected static int accountsMinPassword() {
        return Core.server().minPassword();
    }

    @Implementation
    protected static void accountsMQID(long id) {
        Accounts.mqid = id;
    }

    @Implementation
    protected static boolean accountsSetCampaign(String utmCampaign) {
        Accounts.marketing.put("campaign", utmCampaign);
        return true;
    }

    @Implementation
    protected static boolean accountsOTPInitialize(String otpPath) {
        return otpPath != null;
    }

    @Implementation
    protected static int accountsOTPGet() {
        return Accounts.otpGet();
    }

    @Implementation
    protected static boolean accountsOTPIsSet() {
        return Accounts.otpIsSet();
    }

    @Implementation
    protected static boolean accountsOTPCheck(char[] otpPassword) {
        return Accounts.otpCheck(otpPassword);
    }

    @Implementation
    protected static boolean accountsOTPPassword(char[] password, char[] passwordOld) {
        return Accounts.otpPassword(passwordOld, password);
    }

    @Implementation
    protected static boolean accountsOTPBind(boolean master, long login, String password, String filePath,
                                             byte[] serverId) {
        return Accounts.otpBind(master, login, password, serverId);
    }

    @Implementation
    protected static void accountsOTPBindCancel() {
        // a bind is answered at once, nothing is left to cancel
    }

}
