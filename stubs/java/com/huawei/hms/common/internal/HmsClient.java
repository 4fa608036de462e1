// Stand-in for Huawei Mobile Services' connection client (com.huawei.hms.common.internal.HmsClient),
// which no registry serves. There is no HMS Core on this host, so a client never connects.
package com.huawei.hms.common.internal;

public class HmsClient {
    public boolean isConnected() {
        return false;
    }
}
