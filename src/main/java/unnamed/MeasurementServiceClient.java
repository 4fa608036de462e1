/*
 * Client for the Google Play services measurement service. It gives its base connection class the
 * service descriptor, start action and minimum APK version, and turns the bound IBinder into a
 * service interface.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class MeasurementServiceClient extends ConnectionCallbacks2 {
    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder gives a null interface.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
        // If the binder holds a local object of the service type, that object is returned
        // directly; otherwise calls go through a proxy over the binder.
        if (queryLocalInterface instanceof MeasurementService) {
            return (MeasurementService) queryLocalInterface;
        }
        return new MeasurementServiceProxy(iBinder);
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.measurement.internal.IMeasurementService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.measurement.START";
    }

    public MeasurementServiceClient(Context context, Looper looper, ClientSupervisor clientSupervisor, AvailabilityChecker availabilityChecker, int i, ClientConnectionCallbacks connectionCallbacks, ClientConnectionFailedListener connectionFailedListener, String str) {
        super(context, looper, clientSupervisor, availabilityChecker, i, connectionCallbacks, connectionFailedListener, str);
    }
}
