/*
 * Stand-in for the terminal core's accounts base, shared by the shadows of AccountsBase,
 * TerminalAccounts and NetworkManager: the account list, demo registration, verification data, OTP
 * and the credentials the next connection uses.
 */
package stubs.terminal.shadows;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.types.DemoResultRecord;
import net.syronix.metatrader5.types.ServerLabelInfo;
import net.syronix.metatrader5.types.ServerRecord;

import stubs.terminal.Account;
import stubs.terminal.ServerEntry;
import stubs.terminal.TradeServer;

final class Accounts {
    // the credentials set for the next connection (networkSetAccount, accountsAdd)
    static long pendingLogin;
    static String pendingPassword;
    static byte[] pendingServer;
    static boolean pendingSave = true;
    static String certificatePassword;

    // verification data of the last registration request: the check values of the codes sent
    static byte[] emailHash;
    static byte[] phoneHash;
    static long mqid;
    static final List<String> registrationMails = new ArrayList<>();
    static final java.util.Map<String, Object> marketing = new java.util.HashMap<>();

    private Accounts() {
    }

    static int total() {
        return Core.server().listedAccounts().size();
    }

    static boolean get(List<AccountRecord> out) {
        if (out == null)
            return false;
        for (Account a : Core.server().listedAccounts())
            out.add(Core.accountRecord(a));
        return true;
    }

    static AccountRecord get(long login, byte[] server) {
        Account a = Core.server().account(server, login);
        return a == null || !a.listed ? null : Core.accountRecord(a);
    }

    static AccountRecord current() {
        Account a = Core.server().current();
        return a == null ? null : Core.accountRecord(a);
    }

    static boolean delete(long login, byte[] server) {
        return Core.server().removeListed(server, login);
    }

    static boolean add(byte[] server, long login, String password) {
        if (!Core.server().addListed(server, login, password))
            return false;
        pendingServer = server;
        pendingLogin = login;
        pendingPassword = password;
        return true;
    }

    /** a registration on the server; the result comes as the allocation event */
    static boolean allocate(byte[] server, String name, String email, String phone, double deposit, int leverage) {
        ServerEntry s = Core.server().server(server);
        if (s == null)
            return false;
        new Thread(() -> Core.server().register(server, name, email, phone, null, deposit, leverage),
                "stub-registration").start();
        return true;
    }

    static DemoResultRecord allocationResult() {
        Account a = Core.server().lastAllocated();
        return a == null ? null : Core.make(DemoResultRecord.class, a.login, a.password, a.investor);
    }

    /** the account types of each server, as the groups event (index, groups), then the done event */
    static boolean loadGroups(List<ServerRecord> servers) {
        boolean real = false;
        int index = 0;
        for (ServerRecord r : servers) {
            ServerEntry s = Core.server().server(r.hash);
            if (s != null) {
                ServerLabelInfo.Group[] groups = Core.groups(s);
                Core.post(Core.EVENT_GROUPS, index, 0, groups);
                real |= !s.demo;
            }
            index++;
        }
        Core.post(Core.EVENT_GROUPS_DONE, real ? 1 : 0, 0, null);
        return !servers.isEmpty();
    }

    static byte[] hash(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the check value of a verification code sent to an e-mail address or phone number */
    static byte[] verifyHash(long code, char[] contact) {
        String text = contact == null ? "" : new String(contact);
        // an address is the same in any case, a number with any spaces or signs between its digits
        text = text.indexOf('@') >= 0 ? text.trim().toLowerCase(Locale.ROOT) : text.replaceAll("[^0-9]", "");
        return hash(code + ":" + text);
    }

    /**
     * the server's answer to a registration's verification request: a code by e-mail and one by
     * text message as the account type asks, kept as their check values, then the answer event
     * (status 0: sent); false when the server or the account type is unknown
     */
    static boolean requestCodes(byte[] server, String group, String email, String phone) {
        ServerEntry s = Core.server().server(server);
        ServerLabelInfo.Group type = null;
        if (s != null)
            for (ServerLabelInfo.Group g : Core.groups(s))
                if (g.name.equals(group))
                    type = g;
        if (type == null)
            return false;
        emailHash = type.needConfirmEmail() ? verifyHash(Core.server().sendCode(email), email.toCharArray()) : null;
        phoneHash = type.needConfirmPhone() ? verifyHash(Core.server().sendCode(phone), phone.toCharArray()) : null;
        Core.post(Core.EVENT_VERIFY, 0, 0, null);
        return true;
    }

    /** logs in with the pending credentials; false when refused */
    static boolean connect() {
        TradeServer server = Core.server();
        byte[] hash = pendingServer;
        long login = pendingLogin;
        if (hash == null || login == 0) {
            Account last = server.current();
            if (last == null)
                return false;
            hash = last.server.hash;
            login = last.login;
        }
        Account known = server.account(hash, login);
        if (known != null && known.selected.isEmpty()) {
            // the market watch saved by the terminal (selectedSave) comes back with the account
            Object kept = server.preferences.get("Selected." + known.server.name + "." + known.login);
            if (kept instanceof String)
                for (String name : ((String) kept).split(","))
                    if (server.symbol(name) != null && !known.selected.contains(name))
                        known.selected.add(name);
        }
        if (known != null && (pendingPassword == null || pendingPassword.isEmpty()) && known.savedPassword == null
                && !Passkeys.of(known).isEmpty()) {
            // no password to give: the server asks for one of the account's passkeys
            Passkeys.request(known, false);
            Core.post(Passkeys.EVENT_REQUEST, 0, 0, null);
            return false;
        }
        int result = server.login(hash, login, pendingPassword, pendingSave);
        if (result != TradeServer.LOGIN_OK)
            return false;
        Passkeys.currentId = 0;
        Account a = server.current();
        server.preferences.put("Main.LastAccount", a.login);
        server.preferences.put("Main.LastServer", a.server.hashHex());
        ShadowPreferencesBase.save();
        return true;
    }

    static int otpGet() {
        return Core.server().otpCode();
    }

    static boolean otpIsSet() {
        return Core.server().otpPassword != null;
    }

    static boolean otpCheck(char[] password) {
        String set = Core.server().otpPassword;
        return set != null && password != null && set.equals(new String(password));
    }

    /** sets the OTP storage password; a set password must be given as the old one */
    static boolean otpPassword(char[] oldPassword, char[] newPassword) {
        TradeServer server = Core.server();
        if (newPassword == null || newPassword.length == 0)
            return false;
        if (server.otpPassword != null && !otpCheck(oldPassword))
            return false;
        server.otpPassword = new String(newPassword);
        return true;
    }

    /** binds (or unbinds) the OTP generator to an account when its password is right */
    static boolean otpBind(boolean bind, long login, String password, byte[] serverHash) {
        TradeServer server = Core.server();
        Account a = server.account(serverHash, login);
        if (a == null || password == null || !password.equals(a.password))
            return false;
        if (bind && !server.otpBind(a))
            return false;
        if (!bind)
            server.otpSecrets.remove(a.server.name + "/" + a.login);
        Core.post(Core.EVENT_OTP_BIND, 0, 0, null);
        return true;
    }
}
