/*
 * Stand-in for the native methods of net.syronix.metatrader5.terminal.TerminalCertificates and
 * CertificateBase (the terminal core's key pairs and key store secret), for the Robolectric host:
 * keys are kept as sent, per login, in the trade server's memory.
 */
package stubs.terminal.shadows;

import java.security.SecureRandom;

import net.syronix.metatrader5.terminal.CertificateBase;
import net.syronix.metatrader5.terminal.TerminalCertificates;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.Account;

@Implements(TerminalCertificates.class)
public class ShadowTerminalCertificates {
    private static String token;
    static boolean accountHasPassword;

    /** the key store's secret: random, made once and kept for the terminal's life */
    static synchronized String token() {
        if (token == null) {
            Object kept = Core.server().preferences.get("KeyStore.Token");
            if (kept instanceof String) {
                token = (String) kept;
            } else {
                byte[] b = new byte[24];
                new SecureRandom().nextBytes(b);
                token = java.util.Base64.getEncoder().encodeToString(b);
                Core.server().preferences.put("KeyStore.Token", token);
                ShadowPreferencesBase.save();
            }
        }
        return token;
    }

    @Implementation
    protected static String certToken() {
        return token();
    }

    /**
     * The key type the server asks the current account to authorize with: the stand-in's servers
     * ask for an RSA 2048 key from accounts that use one already (keys were set for them), else none.
     */
    @Implementation
    protected static int getKeyType() {
        Account a = Core.server().current();
        return a != null && Core.server().keys.containsKey(String.valueOf(a.login)) ? TerminalCertificates.AUTH_RSA2048 : 0;
    }

    @Implementation
    protected static boolean setKeys(String login, byte[] pubKey, byte[] prvKey) {
        if (login == null || login.isEmpty() || pubKey == null || prvKey == null)
            return false;
        Core.server().keys.put(login, new byte[][]{pubKey.clone(), prvKey.clone()});
        return true;
    }

    /** the keys are held in memory, not in an open file: they stay for the next connection */
    @Implementation
    protected static void keysClose() {
        accountHasPassword = false;
    }

    @Implementation
    protected static void accountHasPassword(boolean hasPassword) {
        accountHasPassword = hasPassword;
    }

    @Implements(CertificateBase.class)
    public static class ShadowCertificateBase {
        @Implementation
        protected static String p() {
            return token();
        }
    }
}
