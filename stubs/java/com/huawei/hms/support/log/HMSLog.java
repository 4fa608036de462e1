// Stand-in for Huawei Mobile Services' logger (com.huawei.hms.support.log.HMSLog), which no
// registry serves: the called members only, writing to the Android log.
package com.huawei.hms.support.log;

import android.util.Log;

public final class HMSLog {
    private HMSLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
