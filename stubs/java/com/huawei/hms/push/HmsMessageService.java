// Stand-in for Huawei Mobile Services' push service (com.huawei.hms.push.HmsMessageService), which
// no registry serves: the called members only. A plain Android service whose push callbacks do
// nothing until a subclass overrides them; with no HMS on the device nothing delivers to it.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Called with each push message delivered to the app.
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    /**
     * Called when the push token is issued or changed.
     */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Nothing binds to this service without HMS.
        return null;
    }
}
