/*
 * An IOException that passes its message and cause unchanged to the superclass.
 */
package unnamed;

import java.io.IOException;

public final class IoFailure extends IOException {

    public IoFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
