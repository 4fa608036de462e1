/*
 * Stand-in for the native methods of net.syronix.metatrader5.terminal.AccountsBase (the terminal
 * core's accounts base), for the Robolectric host. See Accounts and stubs.terminal.TradeServer.
 */
package stubs.terminal.shadows;

import java.nio.Buffer;
import java.util.Arrays;
import java.util.List;

import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.types.DemoResultRecord;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.types.VerifyInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.Account;

@Implements(AccountsBase.class)
public class ShadowAccountsBase {
    @Implementation
    protected static boolean initialize(String path) {
        return path != null && Core.server() != null;
    }

    @Implementation
    protected static void accountsMQID(long id) {
        Accounts.mqid = id;
    }

    @Implementation
    protected static void shutdown() {
        Accounts.pendingPassword = null;
    }

    /** removes the account (login, server hash) from the terminal's list */
    @Implementation
    protected static boolean internalDeleteAccount(long login, byte[] passwordHash) {
        return Accounts.delete(login, passwordHash);
    }

    @Implementation
    protected static int accountsTotal() {
        return Accounts.total();
    }

    @Implementation
    protected static AccountRecord accountCurrent() {
        return Accounts.current();
    }

    /** forgets the saved password of the current account */
    @Implementation
    protected static boolean accountsDeletePassword() {
        Account a = Core.server().current();
        if (a == null || a.savedPassword == null)
            return false;
        a.savedPassword = null;
        return true;
    }

    @Implementation
    protected static boolean accountsSetCampaign(String campaign) {
        Accounts.marketing.put("campaign", campaign);
        return true;
    }

    @Implementation
    protected static boolean accountsSetLeadsource(String leadsource) {
        Accounts.marketing.put("leadsource", leadsource);
        return true;
    }

    @Implementation
    protected static boolean accountsSetLeadAffiliate(String leadaffiliate) {
        Accounts.marketing.put("leadaffiliate", leadaffiliate);
        return true;
    }

    @Implementation
    protected static boolean accountsSetLeadCookieId(long leadCookieId) {
        Accounts.marketing.put("leadcookie", leadCookieId);
        return true;
    }

    @Implementation
    protected static boolean accountsGet(List<AccountRecord> accountRecords) {
        return Accounts.get(accountRecords);
    }

    @Implementation
    protected static AccountRecord accountsGet(long login, byte[] server) {
        return Accounts.get(login, server);
    }

    /** adds an account to the terminal's list, with its password when it is to be saved */
    @Implementation
    protected static boolean accountsAdd(byte[] serverId, String company, long login, String password) {
        return Accounts.add(serverId, login, password);
    }

    @Implementation
    protected static void accountsAllocationCancel() {
        Accounts.pendingPassword = null;
    }

    /** the check values of the codes the last verification request sent (none: nothing to confirm) */
    @Implementation
    protected static VerifyInfo accountsGetVerifyInfo() {
        VerifyInfo info = new VerifyInfo();
        info.emailHash = Accounts.emailHash;
        info.phoneHash = Accounts.phoneHash;
        return info;
    }

    /** the check value of a code sent to an e-mail address or phone number */
    @Implementation
    protected static byte[] accountsGetVerifyHash(long login, char[] password) {
        return Accounts.verifyHash(login, password);
    }

    @Implementation
    protected static DemoResultRecord accountsAllocationResult() {
        return Accounts.allocationResult();
    }

    /** asks the server for the codes that confirm a registration's e-mail and phone; nonzero: request sent */
    @Implementation
    protected static int accountsCallForVerifyInfo(byte[] login, String name, String company, String email, String phone,
                                                   String phonePassword, int type, int currency, int country, int flags,
                                                   String city, String state, String zipCode, String address,
                                                   String comment, byte[] regionServer, String lang) {
        // the caller (AccountCreationTask) gives the server hash, currency, account name, phone, e-mail,
        // group, leverage, deposit, language, 1, country, zip, state, city, address, documents and
        // request parameters in these places
        return Accounts.requestCodes(login, phonePassword, phone, email) ? 1 : 0;
    }

    /** starts the registration of an account on the server; 1: started, 0: no such server */
    @Implementation
    protected static int accountsAllocate(byte[] regionServer, String name, String company, String email, String phone,
                                          String phonePassword, int type, int currency, int country, int flags,
                                          String city, String state, String zipCode, String address, String comment,
                                          byte[] investor, String lang, long deposit, long leverage, int agent_account) {
        // the caller (AccountRegistration.tryAllocate) gives the terminal info, account name, phone,
        // e-mail, group, leverage and deposit in these places
        return Accounts.allocate(regionServer, company, phone, email, currency, type) ? 1 : 0;
    }

    @Implementation
    protected static boolean accountsLoadGroups(byte[] server) {
        ServerRecord record = ShadowServersBase.get(server);
        return record != null && Accounts.loadGroups(Arrays.asList(record));
    }

    @Implementation
    protected static boolean accountsLoadGroups(List<ServerRecord> servers, int maxPingValue) {
        return servers != null && Accounts.loadGroups(servers);
    }

    @Implementation
    protected static void accountsLoadGroupsCancel() {
        // the groups are sent at once, nothing is left to cancel
    }

    /** the stand-in's servers know the password authentication only */
    @Implementation
    protected static boolean authV2Allowed(int type) {
        return false;
    }

    @Implementation
    protected static int accountsMinPassword() {
        return Core.server().minPassword();
    }

    /** changes the current account's password (name: the password now, password: the new one); type 1 or invest: the investor password */
    @Implementation
    protected static boolean accountsChangePassword(int type, String name, String password, boolean cancel,
                                                    boolean invest) {
        if (cancel)
            return false;
        boolean investor = invest || type == AccountRecord.USER_PASSWORD_INVESTOR;
        if (!Core.server().changePassword(name, password, investor))
            return false;
        if (!investor)
            Accounts.pendingPassword = password;
        Core.post(Core.EVENT_PASSWORD, 0, 0, null);
        return true;
    }

    @Implementation
    protected static boolean sendRegistrationMail(String email, long login, byte[] invest_password, byte[] server) {
        if (email == null || email.isEmpty())
            return false;
        Accounts.registrationMails.add(login + ":" + email);
        return true;
    }

    /** the stand-in keeps no accounts in an older format, so there is nothing to migrate */
    @Implementation
    protected static boolean accountsMigration(Buffer loginBuf, String invest, boolean server) {
        return false;
    }

    @Implementation
    protected static boolean accountsCurrentPointsUpdate(boolean signal) {
        return Core.server().current() != null;
    }

    @Implementation
    protected static boolean accountsOTPInitialize(String path) {
        return path != null;
    }

    @Implementation
    protected static boolean accountsOTPIsSet() {
        return Accounts.otpIsSet();
    }

    @Implementation
    protected static int accountsOTPGet() {
        return Accounts.otpGet();
    }

    @Implementation
    protected static boolean accountsOTPBind(boolean primeiro, long login, String name, String broker, byte[] password) {
        // called as (bind, login, account password, certificate password, server hash)
        return Accounts.otpBind(primeiro, login, name, password);
    }

    @Implementation
    protected static void accountsOTPBindCancel() {
        // a bind is answered at once, nothing is left to cancel
    }

    @Implementation
    protected static boolean accountsOTPPassword(char[] senha, char[] novo) {
        return Accounts.otpPassword(senha, novo);
    }

    @Implementation
    protected static boolean accountsOTPCheck(char[] codigo) {
        return Accounts.otpCheck(codigo);
    }

    /** true when the password is the account's master password on that server */
    @Implementation
    protected static boolean isValidCredentials(long login, String name, byte[] value) {
        Account a = Core.server().account(value, login);
        return a != null && name != null && name.equals(a.password);
    }

    @Implementation
    protected static int serverBuildTrade() {
        Account a = Core.server().current();
        return a == null ? 0 : a.server.build;
    }

    /** reconnects the current account with the certificate password given */
    @Implementation
    protected static boolean accountsConnect(String name) {
        Accounts.certificatePassword = name;
        Account a = Core.server().current();
        if (a == null && Accounts.pendingServer == null)
            return false;
        if (a != null) {
            Accounts.pendingServer = a.server.hash;
            Accounts.pendingLogin = a.login;
            Accounts.pendingPassword = a.investorSession ? a.investor : a.password;
        }
        return Accounts.connect();
    }

}
