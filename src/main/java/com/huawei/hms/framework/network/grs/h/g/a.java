/*
 * Supplies TLS settings for outgoing connections: a socket factory whose trust material comes from
 * a BKS key store read from the app's assets, and one shared hostname verifier. Both methods are
 * static and keep no state apart from the verifier.
 */
package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import unnamed.BksKeyStore;
import unnamed.HostnameVerifierAdapter;
import unnamed.TrustedSslSocketFactory;
import unnamed.TrustManagers;

public class a {
    private static final HostnameVerifier a = new HostnameVerifierAdapter((byte) 1);

    public static SSLSocketFactory a(Context context) {
        try {
            // The asset name is the brand string returned for "/" followed by grs_sp.bks, so each
            // brand reads its own key store file.
            InputStream inputStream = context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            BksKeyStore bksKeyStore = new BksKeyStore(inputStream);
            return new TrustedSslSocketFactory(bksKeyStore, TrustManagers.getDefault());
        } catch (IOException | KeyManagementException | NoSuchAlgorithmException e) {
            // Asset and TLS setup failures become an AssertionError, so the method either returns
            // a factory or throws an Error.
            throw new AssertionError(e);
        }
    }

    public static HostnameVerifier a() {
        return a;
    }
}
