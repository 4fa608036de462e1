/*
 * Provides one static helper that extracts the domain from an e-mail address.
 */
package unnamed;

import java.util.Locale;

/** Email address helpers. */
public final class EmailUtils {

    public EmailUtils() {
    }

    /** The part after '@', lower case; empty when there is none (as EmailValidator.getDomain). */
    public static String extractDomain(String email) {
        if (email == null) {
            return "";
        }
        int at = email.lastIndexOf('@');
        return at < 0 ? "" : email.substring(at + 1).trim().toLowerCase(Locale.ROOT);
    }
}
