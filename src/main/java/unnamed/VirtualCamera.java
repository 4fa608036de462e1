/*
 * Wraps a camera so its use cases can be managed as a separate virtual device. Add, remove, enable
 * and disable run on the main thread and go to the session holder, while the configuration is read
 * live from the wrapped camera. Info and characteristics are wrapped once at construction. Session
 * config changes and release throw UnsupportedOperationException, and concurrent use is reported
 * as unsupported.
 */
package unnamed;

import java.util.ArrayList;

public final class VirtualCamera
        implements Camera {
    /**
     * This is the wrapped camera, used here for the config lookup and for the state snapshot taken
     * at construction.
     */
    public final Camera camera;
    /**
     * Receives every use-case change made through this wrapper.
     */
    public final SessionHolder controller;
    public final CameraStateHolder cameraState;
    public final CameraCharacteristicsHolder cameraCharacteristics;

    public VirtualCamera(Camera camera,
                         SessionHolder controller,
                         BodyReaderHelper cameraConfig) {
        super();
        this.camera = camera;
        this.controller = controller;

        // Info and characteristics are read once here, so later calls return these same wrapper
        // objects.
        TradeListener cameraInfo = this.camera.getCameraInfo();
        this.cameraState = new CameraStateHolder(cameraInfo);

        LayoutNode cameraCharacteristics = this.camera.getCharacteristics();
        this.cameraCharacteristics = new CameraCharacteristicsHolder(cameraCharacteristics);
    }

    @Override
    public final ListenerRegistry2 getCameraConfig() {
        return this.camera.getCameraConfig();
    }

    @Override
    public final void addUseCase(SessionEntry useCase) {
        // Each use-case method checks the main thread first, so the holder's changes stay on one
        // thread.
        ThreadGuard.assertMainThread();
        this.controller.addUseCase(useCase);
    }

    @Override
    public final void addSessionConfig(ArrayList sessionConfigs) {
        // Session configs can only be changed through the wrapped camera, not through this
        // wrapper.
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }

    @Override
    public final void removeUseCase(SessionEntry useCase) {
        ThreadGuard.assertMainThread();
        this.controller.removeUseCase(useCase);
    }

    @Override
    public final void removeSessionConfig(ArrayList sessionConfigs) {
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }

    @Override
    public final TradeListener getCameraInfo() {
        return this.cameraState;
    }

    @Override
    public final LayoutNode getCharacteristics() {
        return this.cameraCharacteristics;
    }

    @Override
    public final boolean isConcurrentSupported() {
        return false;
    }

    @Override
    public final void enableUseCase(SessionEntry useCase) {
        ThreadGuard.assertMainThread();
        this.controller.enableUseCase(useCase);
    }

    @Override
    public final void disableUseCase(SessionEntry useCase) {
        ThreadGuard.assertMainThread();
        this.controller.disableUseCase(useCase);
    }

    @Override
    public final ListenableFuture release() {
        // The wrapper cannot be released through this method; it always throws.
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }

}
