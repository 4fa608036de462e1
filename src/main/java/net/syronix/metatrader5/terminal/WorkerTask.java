/*
 * Wraps TerminalChat.processCommands as a Runnable, so a Thread can run the command loop for the
 * chat given at construction.
 */
package net.syronix.metatrader5.terminal;

/**
 * The body of TerminalChat's worker thread: runs the chat's command loop.
 */
final class WorkerTask implements Runnable {
    private final TerminalChat chat;

    WorkerTask(TerminalChat chat) {
        this.chat = chat;
    }

    @Override
    public void run() {
        TerminalChat.processCommands(chat);
    }
}
