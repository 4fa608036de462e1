/*
 * Google Play services client for the client telemetry service, built on ClientBase, which does
 * the binding and connecting. The overrides supply the service descriptor, start action, minimum
 * services version, required features and extra request arguments taken from ClientOptions.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class TelemetryServiceClient extends ClientBase {
	public final ClientOptions clientOptions;

	public TelemetryServiceClient(Context context, Looper looper, AuthManager authManager, ClientOptions telemetryInformation, ConnectionManager connectedCallbacks, ConnectionManager connectionFailedListener) {
		super(context, looper, 270, authManager, connectedCallbacks, connectionFailedListener);
		this.clientOptions = telemetryInformation;
	}

	@Override
	public final int getMinApkVersion() {
		return 203400000;
	}

	@Override
	public final String getServiceDescriptor() {
		return "com.google.android.gms.common.internal.service.IClientTelemetryService";
	}

	@Override
	public final String getStartServiceAction() {
		return "com.google.android.gms.common.telemetry.service.START";
	}

	@Override
	public final boolean requiresAccount() {
		return true;
	}

	@Override
	public final IInterface createServiceInterface(IBinder service) {
		// A null binder yields no interface.
		if (service == null) {
			return null;
		}
		String str = "com.google.android.gms.common.internal.service.IClientTelemetryService";
		// Reuses the local implementation when the service lives in the same process; otherwise
		// wraps the binder in a new proxy.
		IInterface iInterface = service.queryLocalInterface(str);
		if (iInterface instanceof TelemetryServiceProxy) {
			return (TelemetryServiceProxy)iInterface;
		} else {
			return new TelemetryServiceProxy(service, str, (byte) 0);
		}
	}

	@Override
	public final Bundle getServiceRequestExtraArgs() {
		ClientOptions telemetryInformation = clientOptions;
		// getClass() throws NullPointerException here if clientOptions is null, before any bundle
		// is built.
		telemetryInformation.getClass();
		Bundle bundle = new Bundle();
		String packageName = telemetryInformation.apiName;
		// The "api" key is added only when apiName is set; otherwise the bundle is empty.
		if (packageName != null) {
			bundle.putString("api", packageName);
		}
		return bundle;
	}

	@Override
	public final Feature[] getRequiredFeatures() {
		return MetadataReader.features;
	}
}
