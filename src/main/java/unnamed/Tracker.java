/*
 * Adds a timestamp, a stream request, a closed flag and an attribute map to DataSource2 and
 * CameraBase.
 */
package unnamed;

import java.util.Map;

public interface Tracker extends DataSource2, CameraBase {
    long getTimestamp();

    StreamRequest getStreamRequest();

    boolean isClosed();

    Map getAttributes();
}
