/*
 * Receives a request's URL, status code, IOException, body and headers on error.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public abstract interface ResponseCallback {
    void onError(String url, int code, IOException exception, byte[] body, Map headers);
}
