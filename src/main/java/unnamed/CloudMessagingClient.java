/*
 * Configures a Google Play services client for the cloud messaging service. It supplies the
 * service descriptor and start action used to bind, the required features, a minimum APK version,
 * and a requirement for an account. It also turns the bound binder into a service proxy. The
 * constructor only passes its arguments on to the base client.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class CloudMessagingClient extends ClientBase {
    @Override
    public final Feature[] getRequiredFeatures() {
        return Navigation.features;
    }

    @Override
    public final int getMinApkVersion() {
        return 261200000;
    }

    @Override
    public final boolean requiresAccount() {
        return true;
    }

    public CloudMessagingClient(Context context, Looper looper, int i, ConnectionManager connectionManager, ConnectionCallback callback, ConnectionFailedListener failedListener) {
        super(context, looper, i, connectionManager, callback, failedListener);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.cloudmessaging.internal.ICloudMessagingService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.cloudmessaging.service.START";
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // If the binder lives in this process and its local interface already is the proxy type,
        // that object is reused. Any other non-null binder is wrapped in a new proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cloudmessaging.internal.ICloudMessagingService");
        if (queryLocalInterface instanceof CloudMessagingServiceProxy) {
            return (CloudMessagingServiceProxy) queryLocalInterface;
        }
        return new CloudMessagingServiceProxy(iBinder);
    }
}
