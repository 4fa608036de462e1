/*
 * Forwards camera events from a flow to a CameraSink, with the behaviour picked by kind. Kind 0
 * passes on availability events only when they name the camera in the sink's config, and logs a
 * warning when they do not. Any other kind treats each emission as a signal and sends a closed
 * event instead.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class CheckedEventHandler implements FlowCollector {
    public final byte kind;
    public final CameraSink sink;

    public CheckedEventHandler(CameraSink sink, byte kind) {
        this.kind = kind;
        this.sink = sink;
    }

    @Override
    public final Object emit(Object event, Continuation continuation) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CameraSink sink = this.sink;
        switch (kind) {
            case 0:
                {
                    CameraEvent cameraEvent = (CameraEvent) event;
                    CameraSessionConfig config = sink.config;
                    if (cameraEvent instanceof CameraAvailable) {
                        if (((CameraAvailable) cameraEvent).cameraName.equals(config.cameraId)) {
                            sink.dispatch(cameraEvent);
                            return unit;
                        }
                        Logger2.warn("Check failed.");
                    } else {
                        // Events that are neither available nor unavailable are dropped without
                        // dispatch or warning.
                        if (!(cameraEvent instanceof CameraUnavailable)) {
                            return unit;
                        }
                        if (Preconditions4.areEqual(((CameraUnavailable) cameraEvent).cameraId, config.cameraId)) {
                            sink.dispatch(cameraEvent);
                            return unit;
                        }
                        Logger2.warn("Check failed.");
                    }
                    // A camera id that does not match reaches this line after the warning, so emit
                    // returns null here instead of Unit.
                    return null;
                }
            default:
                {
                    // The cast means a collector of any nonzero kind must only receive Unit
                    // values; anything else throws ClassCastException before dispatch.
                    Unit ignored = (Unit) event;
                    sink.dispatch(CameraClosedEvent.INSTANCE);
                    return unit;
                }
        }
    }
}
