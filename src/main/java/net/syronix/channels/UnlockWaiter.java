/*
 * A one-shot receiver that waits for the user's storage to be unlocked. On the first broadcast
 * that finds it unlocked, it unregisters itself from the stored context and runs the callback
 * once.
 */
package net.syronix.channels;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import unnamed.UnlockCallback;
import androidx.core.os.UserManagerCompat;

public final class UnlockWaiter
        extends BroadcastReceiver {
    public final Context context;
    public final UnlockCallback callback;
    public boolean done;

    public UnlockWaiter(@NonNull final Context context,
                        @NonNull final UnlockCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onReceive(
            @NonNull final Context receiverContext,
            @NonNull final Intent intent
    ) {
        // Stops any broadcast delivered after the first successful check from running the callback
        // again.
        if (done) {
            return;
        }

        // The check uses the stored context, the same one this receiver is unregistered from,
        // rather than the receiving context.
        boolean isUnlocked = UserManagerCompat.isUserUnlocked(context);
        if (isUnlocked) {
            done = true;
            context.unregisterReceiver(this);
            callback.run();
        }
    }
}
