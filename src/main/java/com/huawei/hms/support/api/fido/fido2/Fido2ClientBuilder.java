/*
 * Supplies the factory that HuaweiApi uses to make the FIDO connection client. Fido2HmsService
 * keeps one shared instance of it and passes it to its base class.
 */
package com.huawei.hms.support.api.fido.fido2;

import android.content.Context;

import com.huawei.hms.common.internal.AbstractClientBuilder;
import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.common.internal.ClientSettings;

final class Fido2ClientBuilder extends AbstractClientBuilder<Fido2HmsClient, Fido2ApiOptions> {
    public Fido2ClientBuilder() {
    }

    @Override
    public Fido2HmsClient buildClient(Context context, ClientSettings clientSettings, BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener, BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
        // Every argument is handed on unchanged, so the connection settings and listeners stay
        // those the framework supplies.
        return new Fido2HmsClient(context, clientSettings, onConnectionFailedListener, connectionCallbacks);
    }
}
