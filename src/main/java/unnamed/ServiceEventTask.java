/*
 * Runnable that hands one measurement payload to the host's bound service. Judging by each
 * branch's log text, variant 0 sends a user property (zzlc), 1 an event (zzaw), and any other a
 * conditional user property (zzac). With no bound service the payload is dropped and an error is
 * logged. Otherwise the payload is sent with the metadata, or null in its place when skipPayload
 * is set, and afterServiceCall runs.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzlc;
import com.google.android.gms.measurement.internal.zzq;

public final class ServiceEventTask implements Runnable {
    /**
     * Decides which type the payload is cast to and which error text is logged. The constructor
     * does not check it against the payload's class.
     */
    public final byte handlerId;
    public final ServiceHost host;
    public final AbstractSafeParcelable payload;
    public final zzq metadata;
    /**
     * When true, null is sent in place of the payload and the payload cast is never evaluated.
     */
    public final boolean skipPayload;

    public ServiceEventTask(ServiceHost serviceHost, zzq metadata, boolean skipPayload, AbstractSafeParcelable payload, byte b) {
        this.handlerId = b;
        this.host = serviceHost;
        this.metadata = metadata;
        this.skipPayload = skipPayload;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Null payload used when skipPayload is set.
        AbstractSafeParcelable none = null;
        switch (this.handlerId) {
            case 0: {
                // boundService is read once, so the null check and the send use the same reference
                // even if the host field changes meanwhile.
                MeasurementServiceBinder service = this.host.boundService;
                if (service == null) {
                    RuntimeLog log = ((MeasurementRuntime) this.host.runtime).log;
                    MeasurementRuntime.checkInitialized(log);
                    log.errorChannel.log("Discarding data. Failed to set user property");
                } else {
                    this.host.sendToService(service, !this.skipPayload ? (zzlc) this.payload : none, this.metadata);
                    // Runs only after a send, not on the path where data is discarded.
                    this.host.afterServiceCall();
                }
                return;
            }
            case 1: {
                MeasurementServiceBinder service = this.host.boundService;
                if (service == null) {
                    RuntimeLog log = ((MeasurementRuntime) this.host.runtime).log;
                    MeasurementRuntime.checkInitialized(log);
                    log.errorChannel.log("Discarding data. Failed to send event to service");
                } else {
                    this.host.sendToService(service, !this.skipPayload ? (zzaw) this.payload : none, this.metadata);
                    this.host.afterServiceCall();
                }
                return;
            }
            default: {
                MeasurementServiceBinder service = this.host.boundService;
                if (service == null) {
                    RuntimeLog log = ((MeasurementRuntime) this.host.runtime).log;
                    MeasurementRuntime.checkInitialized(log);
                    log.errorChannel.log("Discarding data. Failed to send conditional user property to service");
                } else {
                    this.host.sendToService(service, !this.skipPayload ? (zzac) this.payload : none, this.metadata);
                    this.host.afterServiceCall();
                }
                return;
            }
        }
    }
}
