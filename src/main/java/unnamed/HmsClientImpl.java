/*
 * HMS client subclass that passes its four constructor arguments unchanged to HmsClient and
 * overrides only the minimum APK version.
 */
package unnamed;

import android.content.Context;

import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.common.internal.ClientSettings;
import com.huawei.hms.common.internal.HmsClient;

public final class HmsClientImpl extends HmsClient
{

	@Override
	public final int getMinApkVersion() {
		// The base client is given this fixed value as the lowest APK version it accepts; it is
		// kept as written.
		return 20701200;
	}

	public HmsClientImpl(Context context, ClientSettings clientSettings, BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener, BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
		super(context, clientSettings, onConnectionFailedListener, connectionCallbacks);
	}
}
