/*
 * Task call that sends a FIDO2 request over HMS and turns the response into an Intent result or an
 * ApiException. doExecute checks the error code first. On zero, a result is set only if the body
 * parses as true and the returned parcelable is an Intent; otherwise the result is null. A nonzero
 * error code becomes an ApiException built from the error code and reason.
 */
package com.huawei.hms.support.api.fido.fido2;

import android.content.Intent;
import android.os.Parcelable;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.HmsClient;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.log.HMSLog;

import unnamed.TaskCompleter;

final class Fido2HmsTaskApiCall extends TaskApiCall<HmsClient, Intent> {
    public Fido2HmsTaskApiCall(String uri, String transactionId) {
        // The body is fixed as "{}", so each request is identified only by its URI and transaction
        // ID.
        super(uri, "{}", transactionId);
    }

    @Override
    public void doExecute(HmsClient hmsClient, ResponseErrorCode responseErrorCode, String body, TaskCompleter taskCompleter) {
        HMSLog.i("com.huawei.hms.support.api.fido.fido2.Fido2HmsTaskApiCall", "doExecute. StatusCode = " + responseErrorCode.getStatusCode() + "| ErrorCode=" + responseErrorCode.getErrorCode() + "|ErrorReason=" + responseErrorCode.getErrorReason());
        if (responseErrorCode.getErrorCode() == 0) {
            // Boolean.parseBoolean returns true only for "true" in any letter case. For example,
            // "TRUE" gives true, while "1" or a null body gives false and leads to the null
            // result.
            boolean parseBoolean = Boolean.parseBoolean(body);
            Intent intent = null;
            Parcelable parcelable = responseErrorCode.getParcelable();
            if (parcelable != null && (parcelable instanceof Intent)) {
                intent = (Intent) parcelable;
            }
            // A null result tells the caller that no usable intent came back
            if (!parseBoolean || intent == null) {
                HMSLog.e("com.huawei.hms.support.api.fido.fido2.Fido2HmsTaskApiCall", "The OS failed the system integrity check.");
                taskCompleter.setResult(null);
                return;
            }
            taskCompleter.setResult(intent);
            return;
        }
        // Fido2ClientImplStand reads this as an ApiException and reports code 1003 with this error
        // code as the status code. The exception is set before the log line, so logging does not
        // delay completion.
        taskCompleter.setException(new ApiException(new Status(responseErrorCode.getErrorCode(), responseErrorCode.getErrorReason())));
        HMSLog.e("com.huawei.hms.support.api.fido.fido2.Fido2HmsTaskApiCall", "doExecute error.StatusCode= " + responseErrorCode.getStatusCode() + "|ErrorCode=" + responseErrorCode.getErrorCode() + "|ErrorReason= " + responseErrorCode.getErrorReason());
    }

    @Override
    public int getApiLevel() {
        return 500;
    }

    @Override
    @Deprecated
    public int getMinApkVersion() {
        return 40003100;
    }
}
