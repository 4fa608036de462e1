package net.syronix.metatrader5.notification;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.util.Map;

import net.syronix.channels.PushJobService;

/**
 * HMS counterpart of FCMService. It forwards pushes and tokens only when PushSettings selects HMS.
 */
public class HMService extends HmsMessageService {

    /**
     * Create bundle from RemoteMessage data
     */
    private Bundle buildMessageBundle(RemoteMessage message) {
        Bundle data = new Bundle();
        data.putString("from", message.getFrom());
        // Data entries are put after "from", so a data key named "from" overwrites the sender put
        // above.
        for (Map.Entry<String,String> row : message.getDataOfMap().entrySet()) {
            data.putString(row.getKey(), row.getValue());
        }
        return data;
    }

    /**
     * Called when push id is received
     */
    public static void sendRegistrationId(Context ctx, String intentData) {
        // Put token id to bundle
        Bundle data = new Bundle();
        data.putString("registration_id", intentData);

        // Start job to process data
        PushJobService.enqueueToken(ctx, data);
    }

    /**
     * Called when the service is created
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Called when a new message is received
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Context ctx = getApplicationContext();
        // This check is the inverse of the one in FCMService, so for any setting only one of the
        // two services forwards anything.
        if (!PushSettings.useHms(ctx)) return;

        // Start job to process data
        PushJobService.enqueueMessage(ctx, buildMessageBundle(message));
    }

    /**
     * Called when message token is changed
     */
    @Override
    public void onNewToken(String token) {
        Context ctx = getApplicationContext();
        if (!PushSettings.useHms(ctx)) return;
        sendRegistrationId(ctx, token);
    }

}
