package net.syronix.metatrader5.notification;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import net.syronix.channels.PushJobService;

/**
 * Receives Firebase pushes and token changes and hands them to PushJobService, unless PushSettings
 * selects HMS.
 */
public class FCMService extends FirebaseMessagingService {
    /**
     * Create bundle from RemoteMessage data
     */
    private Bundle buildMessageBundle(RemoteMessage message) {
        Bundle data = new Bundle();
        // Data entries are put after "from", so a data key named "from" replaces the sender value.
        data.putString("from", message.getFrom());
        for (Map.Entry<String,String> row : message.getData().entrySet()) {
            data.putString(row.getKey(), row.getValue());
        }
        return data;
    }

    /**
     * Create bundle from registration token
     */
    private Bundle buildTokenBundle(String token) {
        Bundle data = new Bundle();
        data.putString("registration_id", token);
        return data;
    }

    /**
     * Called when message is received
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Context ctx = getApplicationContext();
        // Skipped when HMS is selected, so this service and HMService never both forward events.
        if (PushSettings.useHms(this)) return;

        // Start job to process data
        PushJobService.enqueueMessage(ctx, buildMessageBundle(message));
    }

    /**
     * Called when message token is changed
     */
    @Override
    public void onNewToken(String token) {
        Context ctx = getApplicationContext();
        if (PushSettings.useHms(this)) return;

        // Start job to process data
        PushJobService.enqueueToken(ctx, buildTokenBundle(token));
    }
}
