/*
 * Runnable that acts on the measurement service client held by a ServiceConnectionHolder. Type 0
 * reports a disconnect for the service component named in the code, built from the host's context.
 * Any other type drops the client's service reference and restarts the client.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

public final class ServiceStartTask implements Runnable {
    public final byte type;
    public final ServiceConnectionHolder serviceHolder;

    public ServiceStartTask(ServiceConnectionHolder holder, byte b) {
        this.type = b;
        this.serviceHolder = holder;
    }

    @Override
    public final void run() {
        byte b = this.type;
        ServiceConnectionHolder holder = this.serviceHolder;
        switch (b) {
            case 0:
                MeasurementServiceClient client = holder.client;
                // The client's host must be a MeasurementHost, or the cast throws
                // ClassCastException.
                Context context = ((MeasurementHost) client.host).context;
                MeasurementServiceClient.handleDisconnect(client, new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            default:
                MeasurementServiceClient client2 = holder.client;
                // The service reference is cleared before restart is called, so restart runs with
                // no service set.
                client2.service = null;
                client2.restart();
                return;
        }
    }
}
