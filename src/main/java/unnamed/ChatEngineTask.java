/*
 * Runnable that runs one engine operation, chosen by the action byte given at construction: 0
 * pings on start, 1 reconnects natively, and any other value runs the pending task.
 */
package unnamed;

import net.syronix.channels.SocketChatEngine;

public final class ChatEngineTask implements Runnable {
    public final byte action;
    public final SocketChatEngine engine;

    public ChatEngineTask(SocketChatEngine engine, byte b) {
        this.action = b;
        this.engine = engine;
    }

    @Override
    public final void run() {
        byte action = this.action;
        SocketChatEngine engine = this.engine;
        switch (action) {
            case 0:
                engine.pingOnStart();
                return;
            case 1:
                engine.nativeReconnect();
                return;
            default:
                engine.runPendingTask();
                return;
        }
    }
}
