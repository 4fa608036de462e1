/*
 * A task API call whose request body is always the empty JSON object "{}" and whose task completes
 * with a collection of AuthenticatorMetadata. doExecute logs the response codes and then picks one
 * outcome: an ApiException for a nonzero error code, an empty list for a "false" body, or the
 * elements returned by i.a for any other body.
 */
package com.huawei.hms.support.api.fido.fido2;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.HmsClient;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.log.HMSLog;

import java.util.Arrays;
import java.util.Collection;

import unnamed.TaskCompleter;

final class a extends TaskApiCall<HmsClient, Collection<AuthenticatorMetadata>> {
    public a(String uri, String transactionId) {
        super(uri, "{}", transactionId);
    }

    @Override
    public void doExecute(HmsClient hmsClient, ResponseErrorCode responseErrorCode, String json, TaskCompleter taskCompleter) {
        HMSLog.i("AuthenticatorMeteDataTaskApiCall", "doExecute. StatusCode= " + responseErrorCode.getStatusCode() + "| ErrorCode=" + responseErrorCode.getErrorCode() + "|ErrorReason=" + responseErrorCode.getErrorReason());
        // Any nonzero error code fails the task with an ApiException carrying that code and
        // reason; only a zero code goes on to inspect the body.
        if (responseErrorCode.getErrorCode() != 0) {
            taskCompleter.setException(new ApiException(new Status(responseErrorCode.getErrorCode(), responseErrorCode.getErrorReason())));
            HMSLog.e("AuthenticatorMeteDataTaskApiCall", "doExecute StatusCode=" + responseErrorCode.getStatusCode() + "|ErrorCode=" + responseErrorCode.getErrorCode() + "|ErrorReason=" + responseErrorCode.getErrorReason());
        } else if ("false".equalsIgnoreCase(json)) {
            // A "false" body means the system integrity check failed; report no authenticators.
            HMSLog.e("AuthenticatorMeteDataTaskApiCall", "The OS failed the system integrity check.");
            taskCompleter.setResult(Arrays.asList(new AuthenticatorMetadata[0]));
        } else {
            // Any other body goes to i.a with AuthenticatorMetadata[].class; the cast array is
            // wrapped by Arrays.asList as a fixed-size list.
            taskCompleter.setResult(Arrays.asList((AuthenticatorMetadata[]) i.a(json, AuthenticatorMetadata[].class)));
        }
    }

    @Override
    public int getApiLevel() {
        return 610;
    }
}
