/*
 * Runs one of two jobs for a ChatWorker, chosen by kind. Kind 0 is the chat thread body. It
 * publishes two 1020 events, then loops: it waits on the queue monitor while the worker is running
 * with no token and an empty queue, runs runLoop, logs the stop and disconnects the engine. It
 * ends, clearing worker.thread, only when running is false. Any other kind enqueues a command 3 if
 * the engine has a token.
 */
package unnamed;

import net.syronix.channels.Publisher;
import net.syronix.tools.Journal;

public final class ChatThreadRunnable implements Runnable {
    public final byte kind;
    public final ChatWorker chatService;

    public ChatThreadRunnable(ChatWorker chatService, byte kind) {
        this.kind = kind;
        this.chatService = chatService;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ChatWorker worker = this.chatService;
                Publisher.publish(1020, 0, 0, null);
                Publisher.publish(1020, 4, 0, null);
                while (true) {
                    synchronized (worker.queue) {
                        try {
                            // Sleep while running with nothing to send and no token yet.
                            if (worker.running && !worker.engine.hasToken() && worker.queue.isEmpty()) {
                                Publisher.publish(1028, 2, 0);
                                worker.queue.wait();
                            }
                        } catch (InterruptedException e) {
                            // Restores the interrupt flag and goes on to runLoop.
                            Thread.currentThread().interrupt();
                        }
                    }
                    worker.runLoop();
                    Journal.add("Chat", "chat thread was stopped");
                    worker.engine.disconnect();
                    synchronized (worker.queue) {
                        // When still running, the outer loop returns to waiting and runs runLoop
                        // again.
                        if (!worker.running) {
                            worker.thread = null;
                            return;
                        }
                    }
                }
            }
            default: {
                ChatWorker worker = this.chatService;
                if (worker.engine.hasToken()) {
                    BaseCacheKey command = new BaseCacheKey();
                    command.command = 3;
                    worker.enqueue(command);
                }
                return;
            }
        }
    }
}
