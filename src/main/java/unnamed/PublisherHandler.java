/*
 * Android Handler whose variant byte chooses how messages are processed. Variant 0 relays each
 * non-null message to two publishers. For each publisher it first clears the last entry, then
 * notifies the handlers with what, arg1, arg2 and obj. Every other variant defers to Handler's own
 * handleMessage. The handler runs on the looper passed to whichever constructor is used.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import net.syronix.ui.Publisher;

public class PublisherHandler extends Handler {
    public final byte variant;

    public PublisherHandler(Looper looper, byte variant) {
        super(looper);
        this.variant = variant;
        // Both branches call Looper.getMainLooper and discard the result, so the handler stays
        // bound to the looper given to super.
        switch (variant) {
            case 5:
                Looper.getMainLooper();
                return;
            default:
                Looper.getMainLooper();
                return;
        }
    }

    public PublisherHandler(Looper looper, Handler.Callback callback, byte variant) {
        super(looper, callback);
        this.variant = variant;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (this.variant) {
            case 0:
                // Forwards the message to both the UI and the channels publisher.
                if (message != null) {
                    // For each publisher clearLast runs before notifyHandlers, and the UI
                    // publisher is served before the channels publisher.
                    Publisher.clearLast(message);
                    Publisher.notifyHandlers(message.what, message.arg1, message.arg2, message.obj);
                    net.syronix.channels.Publisher.clearLast(message);
                    net.syronix.channels.Publisher.notifyHandlers(message.what, message.arg1, message.arg2, message.obj);
                    return;
                }
                return;
            default:
                // Any variant other than 0, including 5, falls back to the base implementation.
                super.handleMessage(message);
                return;
        }
    }

    public PublisherHandler(Looper looper, byte variant, boolean flag) {
        super(looper);
        this.variant = variant;
    }
}
