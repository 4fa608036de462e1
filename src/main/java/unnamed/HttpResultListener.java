/*
 * It has the same parameter shape as HttpResultHandler.handleResult, so a listener can pass an
 * outcome on unchanged.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

/**
 * Receives the outcome of an HTTP request: the url it went to, the response code, the exception
 * when it failed, the raw body and the response headers.
 */
public interface HttpResultListener {
    void onResult(String source, int code, IOException error, byte[] data, Map<?, ?> headers);
}
