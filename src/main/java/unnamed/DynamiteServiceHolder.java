/*
 * Pairs a measurement dynamite service with a listener. Both are set once in the constructor and
 * are exposed as final public fields, without null checks.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

/**
 * Pairs an {@link AppMeasurementDynamiteService} with a {@link ServiceListener}.
 */
public final class DynamiteServiceHolder {
    public final AppMeasurementDynamiteService service;
    public final ServiceListener listener;

    public DynamiteServiceHolder(AppMeasurementDynamiteService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }
}
