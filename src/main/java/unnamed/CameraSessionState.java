/*
 * Holds mutable bookkeeping for a camera capture session: output surfaces in insertion order, a
 * request builder, pending requests and actions, queued results, callback, output and input
 * configuration, and an integer state starting at 0.
 */
package unnamed;

import android.hardware.camera2.params.InputConfiguration;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class CameraSessionState {
    public final LinkedHashSet surfaces = new LinkedHashSet();
    public final Key2 requestBuilder = new Key2((byte) 0);
    public final ArrayList pendingRequests = new ArrayList();
    public final ArrayList pendingActions = new ArrayList();
    public final ArrayList queuedResults = new ArrayList();
    public SessionCallback sessionCallback;
    public OutputConfig outputConfig;
    public InputConfiguration inputConfiguration;
    public int state = 0;
}
