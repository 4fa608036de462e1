/*
 * IOException subtype for network failures, built from a message alone or with a cause.
 */
package unnamed;

import java.io.IOException;

public class NetworkIOException extends IOException {
    public NetworkIOException(String message) {
        super(message);
    }

    public NetworkIOException(String string, Throwable throwable) {
        super(string, throwable);
    }
}
