/*
 * Takes each camera state passed to emit and forwards it to the CameraInstance held in target,
 * creating a new CameraSession for an opened state. switch (0) always takes the default branch, so
 * the body runs once per call.
 */
package unnamed;

import kotlin.Unit;

/**
 * Dead role of TradeDialogBinder moved out of it: the camera state collector (modes above 9), a
 * copy of CameraX camera-pipe internals that nothing in the project constructs. Kept out of the
 * build.
 */
final class TradeDialogBinderLibraryRoles {
    public Object target;

    public final Object emit(Object obj) {
        switch (0) {
            default: {
                CameraState cameraState = (CameraState) obj;
                // target must be a CameraInstance, or this cast throws.
                CameraInstance cameraInstance = (CameraInstance) this.target;
                // The session is created and dispatched under the instance lock. An opened state
                // is replaced by one carrying the new session; other states pass through
                // unchanged.
                synchronized (cameraInstance.lock) {
                    if (cameraState instanceof OpenedState) {
                        // The new session is stored on the instance before the state is
                        // dispatched, so it is already in place when dispatchState runs.
                        CameraSession cameraSession = cameraInstance.session = new CameraSession((CameraConfig) ((OpenedState) cameraState).config);
                        cameraInstance.dispatchState(new OpenedState(cameraSession));
                    } else {
                        cameraInstance.dispatchState(cameraState);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
