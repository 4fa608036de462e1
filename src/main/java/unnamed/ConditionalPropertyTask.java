/*
 * A measurement task whose constructor fixes its action. The Bundle constructor records kind 0,
 * and runTask then passes the bundle to setConditionalUserProperty together with the inherited
 * timestamp. The Exception constructor records kind 1, and runTask then logs health data at level
 * 5 with the exception wrapped first and two empty wrappers after it. The service is checked for
 * null only when the task runs, not when it is built.
 */
package unnamed;

import android.os.Bundle;

/** Task that either sets a conditional user property or reports a data collection error. */
public final class ConditionalPropertyTask extends BaseTask {
    /**
     * Only the constructors set this, so it holds either 0 or 1.
     */
    public final byte kind;
    public final MeasurementClient client;
    // The property bundle (kind 0) or the exception to report (kind 1).
    public final Object conditionalProperty;

    public ConditionalPropertyTask(MeasurementClient client, Bundle conditionalProperty) {
        super(client, true);
        this.kind = 0;
        this.client = client;
        this.conditionalProperty = conditionalProperty;
    }

    public ConditionalPropertyTask(MeasurementClient client, Exception exception) {
        super(client, false);
        this.kind = 1;
        this.client = client;
        this.conditionalProperty = exception;
    }

    @Override public final void runTask() {
        switch (this.kind) {
            case 0 -> {
                MeasurementService service = client.service;
                Checks.checkNotNull(service);
                service.setConditionalUserProperty((Bundle) conditionalProperty, timestamp);
            }
            // Reached only for kind 1. Here conditionalProperty holds the Exception passed in, so
            // the cast cannot fail.
            default -> {
                MeasurementService service = client.service;
                Checks.checkNotNull(service);
                Exception exception = (Exception) conditionalProperty;
                service.logHealthData(5, "Error with data collection. Data lost.",
                        new ActivityWrapper(exception), new ActivityWrapper(null),
                        new ActivityWrapper(null));
            }
        }
    }
}
