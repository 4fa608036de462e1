/*
 * A main-looper Handler that passes each message back to Publisher. It calls clearPending first,
 * then dispatch with the message's what, arg1, arg2 and obj as the event and its arguments.
 */
package net.syronix.metatrader5.terminal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers the messages Publisher posts to the subscribers of their event, on the main thread.
 */
final class MessageHandler extends Handler {
    MessageHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        // The pending marker is cleared first, so an event sent again while the subscribers run
        // is posted anew.
        Publisher.clearPending(msg);
        Publisher.dispatch(msg.what, msg.arg1, msg.arg2, msg.obj);
    }
}
