/*
 * Sends the FIDO requests over HMS for Fido2ClientImplStand. Each method logs, wraps a request
 * name and the caller's transId in a task call, and submits it with doWrite. It then hands the
 * success callback to task.b and the failure callback to task.a. Only sendFido2Request uses
 * Fido2HmsTaskApiCall; the other three use their own call classes.
 */
package com.huawei.hms.support.api.fido.fido2;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.Api;
import com.huawei.hms.common.HuaweiApi;
import com.huawei.hms.support.log.HMSLog;

import unnamed.FailureCallback;
import unnamed.SuccessCallback;

final class Fido2HmsService extends HuaweiApi<Fido2ApiOptions> {
    /**
     * Static, so the API descriptor, options and builder are shared by every service instance
     * instead of being made per Activity.
     */
    private static final Api<Fido2ApiOptions> api = new Api<>("FIDO.API");
    private static final Fido2ApiOptions apiOptions = new Fido2ApiOptions();
    private static final Fido2ClientBuilder clientBuilder = new Fido2ClientBuilder();

    public Fido2HmsService(Activity activity) {
        // The same number is logged as the SDK version in Fido2ClientImplStand's constructor.
        super(activity, api, apiOptions, clientBuilder, 60700304);
    }

    /**
     * requestName becomes the URI of the task call. The call body is always "{}", so nothing else
     * about the request is sent.
     */
    public void sendFido2Request(String requestName, SuccessCallback successCallback, FailureCallback failureCallback, String transId) {
        HMSLog.i("com.huawei.hms.support.api.fido.fido2.Fido2HmsService", "Begin send FIDO2 request:" + requestName);
        Task task = doWrite(new Fido2HmsTaskApiCall(requestName, transId));
        // Callbacks are attached after doWrite returns the task; results reach the caller only
        // through these two callbacks.
        task.b(successCallback);
        task.a(failureCallback);
    }

    public void hasPlatformAuthenticators(SuccessCallback successCallback, FailureCallback failureCallback, String transId) {
        HMSLog.i("com.huawei.hms.support.api.fido.fido2.Fido2HmsService", "Begin hasPlatformAuthenticators.");
        Task task = doWrite(new com.huawei.hms.fido_fido2.a("fido.hasPlatformAuthenticators", transId));
        task.b(successCallback);
        task.a(failureCallback);
    }

    public void isSupportedExAsync(SuccessCallback successCallback, FailureCallback failureCallback, String transId) {
        HMSLog.i("com.huawei.hms.support.api.fido.fido2.Fido2HmsService", "Begin system integrity detect.");
        Task task = doWrite(new k("fido.fido2SysIntegrityDetect", transId));
        task.b(successCallback);
        task.a(failureCallback);
    }

    public void getPlatformAuthenticators(SuccessCallback successCallback, FailureCallback failureCallback, String transId) {
        HMSLog.i("com.huawei.hms.support.api.fido.fido2.Fido2HmsService", "Begin getPlatformAuthenticators.");
        Task task = doWrite(new com.huawei.hms.support.api.fido.fido2.a("fido.getPlatformAuthenticators", transId));
        task.b(successCallback);
        task.a(failureCallback);
    }

    @Override
    public int getApiLevel() {
        return 500;
    }
}
