/*
 * Stores body, headers and timing as passed; body is an Object, so a reader must test it for
 * String or byte[] and for null.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * A successful response: the body as the reader made it (a String or a byte array, null when
 * empty), the response headers and the times of the request's stages.
 */
public final class ResponseOk implements ResponseBodyTransform {
    public final Object body;
    public final LinkedHashMap headers;
    public final RequestTiming timing;

    public ResponseOk(Object body, LinkedHashMap headers, RequestTiming timing) {
        this.body = body;
        this.headers = headers;
        this.timing = timing;
    }
}
