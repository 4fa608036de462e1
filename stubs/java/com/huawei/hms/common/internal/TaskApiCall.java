// Stand-in for Huawei Mobile Services' task call (com.huawei.hms.common.internal.TaskApiCall), which
// no registry serves: one request (uri, JSON body, transaction id) whose answer is handed to
// doExecute, which completes the task.
package com.huawei.hms.common.internal;

import unnamed.TaskCompleter;

public abstract class TaskApiCall<C, T> {
    private final String uri;
    private final String requestJson;
    private final String transactionId;

    public TaskApiCall(String uri, String requestJson, String transactionId) {
        this.uri = uri;
        this.requestJson = requestJson;
        this.transactionId = transactionId;
    }

    public abstract void doExecute(C client, ResponseErrorCode responseErrorCode, String json, TaskCompleter taskCompleter);

    public int getApiLevel() {
        return 1;
    }

    public String getUri() {
        return this.uri;
    }

    public String getRequestJson() {
        return this.requestJson;
    }

    public String getTransactionId() {
        return this.transactionId;
    }
}
