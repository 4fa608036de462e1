/*
 * A BaseTask that, when executed, asks the session's measurement object for user properties by
 * userId, property name and the includeInternal flag, passing the callback along to receive the
 * answer. If the task is cancelled instead, the callback gets null.
 */
package unnamed;

/**
 * Async task to get user properties.
 */
public final class UserPropertiesTask extends BaseTask {
    public final AppInitializer session;
    public final String userId;
    public final String propertyName;
    public final boolean includeInternal;
    public final BundleResultReceiver callback;

    public UserPropertiesTask(AppInitializer session, String userId, String propertyName, boolean includeInternal, BundleResultReceiver callback) {
        super(session, true);
        this.session = session;
        this.userId = userId;
        this.propertyName = propertyName;
        this.includeInternal = includeInternal;
        this.callback = callback;
    }

    @Override
    public void execute() {
        ActivityLifecycleListener measurement = this.session.measurement;
        // execute expects the session's measurement to be present by the time the task runs.
        Checks.checkNotNull(measurement);
        measurement.getUserProperties(this.userId, propertyName, this.includeInternal, callback);
    }

    @Override
    public void cancel() {
        // Cancelling still answers the receiver, with null, so a caller waiting on the callback
        // gets a reply either way.
        callback.deliverResult(null);
    }
}
