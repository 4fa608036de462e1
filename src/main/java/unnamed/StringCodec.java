/*
 * decode never returns a value. Every key, USER_AGENT included, throws an IOException naming that
 * key, so each caller must handle the exception.
 */
package unnamed;

import java.io.IOException;

/**
 * The app's hidden strings, by key. They are not decoded in this build: decode fails with an
 * IOException, so a request that needs one fails the way its caller handles a failed request.
 */
public final class StringCodec {
    /**
     * The key of the user agent of the app's own web requests.
     */
    public static final String USER_AGENT = "USER_AGENT";

    private StringCodec() {
    }

    public static String decode(String key) throws IOException {
        throw new IOException("The app's hidden string " + key + " is not decoded in this build");
    }
}
