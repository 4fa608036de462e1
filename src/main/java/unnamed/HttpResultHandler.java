/*
 * A single callback that receives the source, status code, any IOException, raw body bytes and
 * response headers together.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

/**
 * The owner of an HTTP request, handed its outcome by the listener that waited for it.
 */
public interface HttpResultHandler {
    void handleResult(String source, int code, IOException error, byte[] data, Map<?, ?> headers);
}
