// Stand-in for the Huawei FIDO2 SDK (com.huawei.hms.support.api.fido.fido2), which no registry serves:
// the client calls that the app and the SDK classes in src/main/java make.
package com.huawei.hms.support.api.fido.fido2;

import android.content.Intent;

import java.util.Collection;

public interface Fido2Client {
    void getRegistrationIntent(Fido2RegistrationRequest request, NativeFido2RegistrationOptions options, Fido2IntentCallback callback);

    void getAuthenticationIntent(Fido2AuthenticationRequest request, NativeFido2AuthenticationOptions options, Fido2IntentCallback callback);

    Fido2RegistrationResponse getFido2RegistrationResponse(Intent intent);

    Fido2AuthenticationResponse getFido2AuthenticationResponse(Intent intent);

    Collection<AuthenticatorMetadata> getPlatformAuthenticators();

    boolean hasPlatformAuthenticators();

    boolean isSupported();
}
