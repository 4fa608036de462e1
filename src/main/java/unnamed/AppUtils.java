package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import net.syronix.analytics.Analytics;
import net.syronix.metatrader5.R;

public abstract class AppUtils {

    // Do not create instances of this class

    public static void trackNavigation(int id) {
        String eventName = null;
        if (id == R.id.nav_quotes) {
            eventName = "View MarketWatch";
        } else if (id == R.id.nav_chart) {
            eventName = "Window Chart";
        } else if (id == R.id.nav_trade) {
            eventName = "Window Trade";
        } else if (id == R.id.nav_history) {
            eventName = "Window History";
        } else if (id == R.id.nav_mailbox) {
            eventName = "Window Mail";
        } else if (id == R.id.nav_news) {
            eventName = "Window News";
        } else if (id == R.id.nav_journal) {
            eventName = "Window Journal";
        } else if (id == R.id.nav_settings) {
            eventName = "App Settings";
        } else if (id == R.id.nav_chat_dialogs_mt5) {
            eventName = "Chat View";
        }
        if (eventName != null) {
            Analytics.sendEvent(new AnalyticsEvent(eventName, (byte) 1), ClientRole.MQ, ClientRole.BROKER);
        }
    }

    /**
     * Derives a key from a password with PBKDF2 using 10000 iterations.
     *
     * @param password - character array password
     * @param salt - byte array of salt
     * @param keyLength - desired length of the derived key in bits
     * @param algo256 - true to use HmacSHA256, false to use HmacSHA1
     * @return the derived key, or an empty array if derivation fails
     */
    public static byte[] pbkdf2(char[] password, byte[] salt, int keyLength, boolean algo256) {
        try {
            // keyLength is in bits, so 256 yields 32 bytes. PBEKeySpec rejects a null or empty
            // salt or a non-positive keyLength with unchecked exceptions. Those are not caught
            // below and reach the caller.
            PBEKeySpec keySpec = new PBEKeySpec(password, salt, 10000, keyLength);
            SecretKeyFactory keyFactory;
            if (algo256) {
                keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
            } else {
                keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");

            }
            return keyFactory.generateSecret(keySpec).getEncoded();
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            CompatUtils.logError("PBKDF2", "pbkdf exception : " + e.getMessage());
        }
        // Callers detect failure by the zero length; no exception is thrown for an unknown
        // algorithm or a rejected key spec.
        return new byte[0];
    }
}
