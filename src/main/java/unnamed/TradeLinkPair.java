/*
 * Immutable pair of an ObjectRequest and a CameraInfo; the getClass() calls reject null arguments
 * with NullPointerException.
 */
package unnamed;

public final class TradeLinkPair {
    public final ObjectRequest request;
    public final CameraInfo listener;

    public TradeLinkPair(ObjectRequest objectRequest, CameraInfo cameraInfo) {
        objectRequest.getClass();
        this.request = objectRequest;
        cameraInfo.getClass();
        this.listener = cameraInfo;
    }
}
