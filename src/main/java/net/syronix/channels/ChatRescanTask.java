/*
 * Probes four servers, numbered 1 to 4, for their ping and sorts them fastest first. If any server
 * answered, or the connector was already ready, it stores the sorted list and the scan time in
 * settings under the connector's lock and marks the connector ready. Otherwise it marks the
 * connector stopped. In both cases it clears the connector's workerThread at the end.
 */
package net.syronix.channels;

import java.util.Collections;
import java.util.Vector;

import net.syronix.tools.Journal;
import net.syronix.tools.Settings;

import unnamed.Clock;

public final class ChatRescanTask implements Runnable
{
    public final ChatConnector engine;

    public ChatRescanTask(ChatConnector engine) {
        this.engine = engine;
    }

    @Override
    public final void run() {
        ChatConnector engine = this.engine;
        Clock worker = engine.sessionState;
        Journal.add("Chat", "start rescan");
        boolean bestSet = false;
        Vector<SocketChatEngine.Server> best = new Vector<>();
        // setSize(4) fills the vector with four null slots, so the loop below replaces each slot
        // before the sort sees them.
        best.setSize(4);
        int n, k;

        for (n = 0; n < best.size(); n++)
        {
            final SocketChatEngine.Server server = new SocketChatEngine.Server();
            server.id = n + 1;
            server.ping = engine.engine.pingToServer(server.toString());
            best.set(n, server);
        }
        Collections.sort(best, new PingComparator());
        {
            for (k = 0; k < best.size(); k++)
                if (best.get(k).ping < Integer.MAX_VALUE) {
                    bestSet = true;
                }
            // init list of servers for further connection
            if (bestSet || engine.ready) {
                // The scan time and the ready flag are written together under the lock, so other
                // code holding the same lock sees both or neither.
                synchronized (engine.lock) {
                    engine.lastScanTime = System.currentTimeMillis();
                    Settings.putObject("Chat.Servers", best);
                    Settings.setLong("Chat.LastScan", engine.lastScanTime);
                    engine.ready = true;
                }
                Journal.add("Chat", "rescan finished");
            } else {
                engine.stopped = true;
                Journal.add("Chat", "rescan canceled" + "[doze]");
            }
            engine.workerThread = null;
        }
    }
}
