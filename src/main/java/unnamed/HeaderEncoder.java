/*
 * Holds the User-Agent string and an ASCII filter for header values; the private constructor keeps
 * the class from being instantiated.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Header values of the app's own web requests.
 */
public final class HeaderEncoder {
    /**
     * The User-Agent value.
     */
    public static final String USER_AGENT = UserAgent.value;

    private HeaderEncoder() {
    }

    /**
     * Makes value safe for an HTTP header: every character outside US-ASCII becomes '?', as the
     * app's other requests do. Null stays null.
     */
    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        // Encoding to US-ASCII replaces each unmappable character, e.g. "Zürich" becomes "Z?rich".
        return new String(value.getBytes(StandardCharsets.US_ASCII), StandardCharsets.US_ASCII);
    }
}
