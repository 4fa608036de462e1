/*
 * Connection client built by Fido2ClientBuilder. It hands its arguments to HmsClient and overrides
 * only the minimum APK version.
 */
package com.huawei.hms.support.api.fido.fido2;

import android.content.Context;

import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.common.internal.ClientSettings;
import com.huawei.hms.common.internal.HmsClient;

final class Fido2HmsClient extends HmsClient {
    public Fido2HmsClient(Context context, ClientSettings clientSettings, BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener, BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
        super(context, clientSettings, onConnectionFailedListener, connectionCallbacks);
    }

    @Override
    public int getMinApkVersion() {
        // Fido2HmsTaskApiCall.getMinApkVersion returns the same value.
        return 40003100;
    }
}
