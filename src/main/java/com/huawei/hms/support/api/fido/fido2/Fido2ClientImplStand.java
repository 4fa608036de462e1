/*
 * Runs FIDO2 operations through Fido2HmsService and turns each service outcome into a call on the
 * caller's callback. Each operation first gets a transId from com.huawei.hms.fido_fido2.b.a and
 * gives it to the service along with a success and a failure callback. When the service answers,
 * the same method is called again with that transId, adding a numeric code on failure.
 * Registration and authentication share the private path a(...), which copies a map of string
 * extras onto the Intent the service returns. The other operations hand back a Boolean, a
 * collection, or a code and message.
 */
package com.huawei.hms.support.api.fido.fido2;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.log.HMSLog;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import unnamed.FailureCallback;
import unnamed.StringFormatter;
import unnamed.SuccessCallback;

class Fido2ClientImplStand extends b implements Fido2Client {
    /**
     * Created once in the constructor and bound to the same Activity; every operation below sends
     * its request through it together with its transId.
     */
    protected Fido2HmsService service;

    public Fido2ClientImplStand(Activity activity) {
        super(activity);
        // The number logged here is the same one Fido2HmsService passes to its HuaweiApi base.
        HMSLog.i("Fido2ClientImplStand", "fido2 sdk version 60700304");
        this.service = new Fido2HmsService(activity);
    }

    @Override
    public void a(final String requestName, final Map<String, String> params, final Fido2IntentCallback callback, final com.huawei.hms.fido_fido2.c checks) {
        // Taken before the request is sent, so the logged cost covers the whole service round
        // trip; the same value is later stored on the Intent as the requestTime extra.
        final long startTime = System.currentTimeMillis();
        // This transId is passed to the service and then to both later bookkeeping calls for this
        // checks value, tying the three together.
        final String transId = com.huawei.hms.fido_fido2.b.a(this.a_3, checks);
        this.service.sendFido2Request(requestName, new SuccessCallback() {
            public void handleIntent(Intent intent) {
                HMSLog.i("Fido2ClientImplStand", requestName + " cost:" + (System.currentTimeMillis() - startTime));
                // On the success path this call runs before the caller's callback. On the
                // null-intent path the callback fires first, and the call is made again with code
                // 502001.
                com.huawei.hms.fido_fido2.b.a(Fido2ClientImplStand.this.a_3, checks, transId);
                // A null Intent arrives when Fido2HmsTaskApiCall completes with a null result,
                // that is, when the body did not parse as true or the returned parcelable was not
                // an Intent.
                if (intent != null) {
                    // Params are written before transId and requestTime, so a params key named
                    // "transId" or "requestTime" is overwritten by the later extras.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        intent.putExtra(entry.getKey(), entry.getValue());
                    }
                    intent.putExtra("transId", transId);
                    intent.putExtra("requestTime", startTime);
                    callback.onSuccess(new b.a(intent));
                    return;
                }
                HMSLog.e("Fido2ClientImplStand", "The intent returned from service is null. " + Fido2ClientImplStand.this.c());
                callback.onFailure(18, Fido2ClientImplStand.this.c());
                com.huawei.hms.fido_fido2.b.a(Fido2ClientImplStand.this.a_3, checks, transId, 502001);
            }

            @Override
            public void onSuccess(Object o) {
                // The task result is untyped, so it is cast here; a null result passes the cast
                // unchanged and is handled in handleIntent.
                handleIntent((Intent) o);
            }
        }, new FailureCallback() {
            @Override
            public void onFailure(Exception exc) {
                int i;
                HMSLog.i("Fido2ClientImplStand", requestName + " cost:" + (System.currentTimeMillis() - startTime));
                HMSLog.e("Fido2ClientImplStand", requestName + " error. " + exc.getMessage());
                HMSLog.e("Fido2ClientImplStand", requestName + " exception : " + exc);
                // An ApiException, which Fido2HmsTaskApiCall raises for a nonzero error code,
                // gives code 1003 with its status code appended to d(). Any other exception gives
                // 28 with b(). Either way the chosen code is recorded with the transId below.
                if (exc instanceof ApiException) {
                    HMSLog.e("Fido2ClientImplStand", requestName + " ApiException : " + exc);
                    ApiException apiException = (ApiException) exc;
                    callback.onFailure(1003, Fido2ClientImplStand.this.d() + apiException.getStatusCode());
                    i = 1003;
                } else {
                    HMSLog.e("Fido2ClientImplStand", requestName + " No ApiException : " + exc);
                    callback.onFailure(28, Fido2ClientImplStand.this.b());
                    i = 28;
                }
                com.huawei.hms.fido_fido2.b.a(Fido2ClientImplStand.this.a_3, checks, transId, i);
            }
        }, transId);
    }

    @Override
    public void getAuthenticationIntent(PrivilegedFido2AuthenticationRequest privilegedFido2AuthenticationRequest, Fido2IntentCallback fido2IntentCallback) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("operation", "sign");
        a(privilegedFido2AuthenticationRequest.getPublicKeyCredentialRequestOptions().getExtensions());
        hashMap.put("message", i.d(privilegedFido2AuthenticationRequest.getPublicKeyCredentialRequestOptions()));
        hashMap.put("tokenBinding", i.d(privilegedFido2AuthenticationRequest.getTokenBinding()));
        hashMap.put("origin", privilegedFido2AuthenticationRequest.getOrigin());
        a("fido.sendPrivilegedFido2Request", hashMap, fido2IntentCallback, com.huawei.hms.fido_fido2.c.GET_PRIVILEGED_AUTHENTICATION_INTENT);
    }

    @Override
    public void getPlatformAuthenticators(final Fido2Callback<Collection<AuthenticatorMetadata>> fido2Callback) {
        HMSLog.i("Fido2ClientImplStand", "getPlatformAuthenticators(callback) start");
        final String transId = com.huawei.hms.fido_fido2.b.a(this.a_3, com.huawei.hms.fido_fido2.c.GET_PLATFORM_AUTHENTICATORS);
        this.service.getPlatformAuthenticators(new SuccessCallback() {
            public void handleAuthenticators(Collection<AuthenticatorMetadata> collection) {
                com.huawei.hms.fido_fido2.b.a(Fido2ClientImplStand.this.a_3, com.huawei.hms.fido_fido2.c.GET_PLATFORM_AUTHENTICATORS, transId);
                fido2Callback.onSuccess(collection);
                HMSLog.i("Fido2ClientImplStand", "getPlatformAuthenticators(callback) end");
            }

            @Override
            public void onSuccess(Object o) {
                // This is a raw cast: the element type is not checked here, so wrong elements
                // would only fail when the caller reads them.
                handleAuthenticators((Collection) o);
            }
        }, new FailureCallback() {
            @Override
            public void onFailure(Exception exc) {
                int i;
                StringFormatter.logError(exc, new StringBuilder("getPlatformAuthenticators(callback) Failed. "), "Fido2ClientImplStand");
                if (exc instanceof ApiException) {
                    HMSLog.e("Fido2ClientImplStand", "getPlatformAuthenticators ApiException : " + exc);
                    ApiException apiException = (ApiException) exc;
                    fido2Callback.onFailure(1003L, Fido2ClientImplStand.this.d() + apiException.getStatusCode());
                    i = 1003;
                } else {
                    HMSLog.e("Fido2ClientImplStand", "getPlatformAuthenticators ApiException : " + exc);
                    fido2Callback.onFailure(28L, Fido2ClientImplStand.this.b());
                    i = 28;
                }
                com.huawei.hms.fido_fido2.b.a(Fido2ClientImplStand.this.a_3, com.huawei.hms.fido_fido2.c.GET_PLATFORM_AUTHENTICATORS, transId, i);
            }
        }, transId);
    }

    @Override
    public void getRegistrationIntent(PrivilegedFido2RegistrationRequest privilegedFido2RegistrationRequest, Fido2IntentCallback fido2IntentCallback) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("operation", "reg");
        a(privilegedFido2RegistrationRequest.getPublicKeyCredentialCreationOptions().getExtensions());
        hashMap.put("message", i.d(privilegedFido2RegistrationRequest.getPublicKeyCredentialCreationOptions()));
        hashMap.put("tokenBinding", i.d(privilegedFido2RegistrationRequest.getTokenBinding()));
        hashMap.put("origin", privilegedFido2RegistrationRequest.getOrigin());
        a("fido.sendPrivilegedFido2Request", hashMap, fido2IntentCallback, com.huawei.hms.fido_fido2.c.GET_PRIVILEGED_REGISTRATION_INTENT);
    }

    @Override
    public void hasPlatformAuthenticators(final Fido2Callback<Boolean> fido2Callback) {
        HMSLog.i("Fido2ClientImplStand", "hasPlatformAuthenticators(callback) start");
        final String transId = com.huawei.hms.fido_fido2.b.a(this.a_3, com.huawei.hms.fido_fido2.c.HAS_PLATFORM_AUTHENTICATORS);
        this.service.hasPlatformAuthenticators(new SuccessCallback() {
            public void handleResult(Boolean bool) {
                com.huawei.hms.fido_fido2.b.a(Fido2ClientImplStand.this.a_3, com.huawei.hms.fido_fido2.c.HAS_PLATFORM_AUTHENTICATORS, transId);
                if (bool.booleanValue()) {
                    fido2Callback.onSuccess(Boolean.TRUE);
                } else {
                    fido2Callback.onFailure(36L, "No platform authenticator");
                }
                HMSLog.i("Fido2ClientImplStand", "hasPlatformAuthenticators(callback) end");
            }

            @Override
            public void onSuccess(Object o) {
                handleResult((Boolean) o);
            }
        }, new FailureCallback() {
            @Override
            public void onFailure(Exception exc) {
                int i;
                HMSLog.e("Fido2ClientImplStand", "hasPlatformAuthenticators(callback) Failed. " + exc);
                if (exc instanceof ApiException) {
                    HMSLog.e("Fido2ClientImplStand", "hasPlatformAuthenticators ApiException : " + exc);
                    ApiException apiException = (ApiException) exc;
                    fido2Callback.onFailure(1003L, Fido2ClientImplStand.this.d() + apiException.getStatusCode());
                    i = 1003;
                } else {
                    HMSLog.e("Fido2ClientImplStand", "hasPlatformAuthenticators ApiException : " + exc);
                    fido2Callback.onFailure(28L, Fido2ClientImplStand.this.b());
                    i = 28;
                }
                com.huawei.hms.fido_fido2.b.a(Fido2ClientImplStand.this.a_3, com.huawei.hms.fido_fido2.c.HAS_PLATFORM_AUTHENTICATORS, transId, i);
            }
        }, transId);
    }

    @Override
    public void isSupportedExAsync(final Fido2IsSupportedExCallback fido2IsSupportedExCallback) {
        HMSLog.i("Fido2ClientImplStand", "isSupportedExAsync(callback) start");
        final String transId = com.huawei.hms.fido_fido2.b.a(this.a_3, com.huawei.hms.fido_fido2.c.IS_SUPPORTED_EX_ASYNC);
        this.service.isSupportedExAsync(new SuccessCallback() {
            public void handleResult(Boolean bool) {
                com.huawei.hms.fido_fido2.b.a(Fido2ClientImplStand.this.a_3, com.huawei.hms.fido_fido2.c.IS_SUPPORTED_EX_ASYNC, transId);
                if (bool.booleanValue()) {
                    fido2IsSupportedExCallback.onResult(0, "");
                } else {
                    fido2IsSupportedExCallback.onResult(18, Fido2ClientImplStand.this.c());
                }
                HMSLog.i("Fido2ClientImplStand", "isSupportedExAsync(callback) end");
            }

            @Override
            public void onSuccess(Object o) {
                handleResult((Boolean) o);
            }
        }, new FailureCallback() {
            @Override
            public void onFailure(Exception exc) {
                int i;
                StringFormatter.logError(exc, new StringBuilder("isSupportedExAsync(callback) Failed to call safetyDetect. "), "Fido2ClientImplStand");
                // An ApiException with status code 1 gives the same 18 result as a false answer.
                // Any other status becomes 1003 with the status code appended, and exceptions of
                // other types give 28.
                if (exc instanceof ApiException) {
                    HMSLog.e("Fido2ClientImplStand", "hasPlatformAuthenticators ApiException : " + exc);
                    ApiException apiException = (ApiException) exc;
                    // Status code 1 is reported as a failed system integrity check
                    if (apiException.getStatusCode() == 1) {
                        fido2IsSupportedExCallback.onResult(18, Fido2ClientImplStand.this.c());
                        i = 18;
                    } else {
                        fido2IsSupportedExCallback.onResult(1003, Fido2ClientImplStand.this.d() + apiException.getStatusCode());
                        i = 1003;
                    }
                } else {
                    HMSLog.e("Fido2ClientImplStand", "hasPlatformAuthenticators ApiException : " + exc);
                    fido2IsSupportedExCallback.onResult(28, Fido2ClientImplStand.this.b());
                    i = 28;
                }
                // i is set in every branch above, so the code recorded with the transId always
                // matches the code sent to the caller.
                com.huawei.hms.fido_fido2.b.a(Fido2ClientImplStand.this.a_3, com.huawei.hms.fido_fido2.c.IS_SUPPORTED_EX_ASYNC, transId, i);
            }
        }, transId);
    }
}
