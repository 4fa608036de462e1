/*
 * Base for objects that must be initialized exactly once. It counts creations and initializations
 * on the shared service.
 */
package unnamed;

public abstract class LifecycleBase extends ChartOwnedBase {
    public boolean initialized;

    public LifecycleBase(MeasurementService session) {
        super(session);
        // Counted on every construction, whether or not the object is ever initialized.
        service.createdCount++;
    }

    public void onInitialize() {}

    public final void ensureInitialized() {
        if (initialized) {
            return;
        }

        Logger2.throwIllegalState("Not initialized");
    }

    /**
     * onInitialize runs before the counter and flag change. If it throws, initialized stays false
     * and initialize can be called again.
     */
    public final void initialize() {
        if (initialized) {
            Logger2.throwIllegalState("Can't initialize twice");

            return;
        }
        onInitialize();
        service.initializedCount++;
        initialized = true;
    }

}
