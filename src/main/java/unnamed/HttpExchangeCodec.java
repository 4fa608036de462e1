/*
 * Declares the steps of one HTTP exchange: writing and flushing the request, reading response
 * headers, body and trailers, and cancelling.
 */
package unnamed;

import java.io.IOException;

public interface HttpExchangeCodec {

    jd4 createRequestBody(sx3 request);

    void finishRequest();

    boolean isConnected();

    void cancel();

    long reportedContentLength(sx3 request);

    rx3 readResponseHeaders(boolean expectContinue);

    void flushRequest();

    vc4 trailers();

    tj1 getConnection();

    void reportResponseHeaders(CameraHost response) throws IOException;

    ic4 openResponseBody(CameraHost response, long length);
}
