// Stand-in for Huawei Mobile Services' push message (com.huawei.hms.push.RemoteMessage), which no
// registry serves: the called members only, a sender and its data entries.
package com.huawei.hms.push;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data == null ? new HashMap<>() : new HashMap<>(data);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getDataOfMap() {
        return Collections.unmodifiableMap(data);
    }
}
