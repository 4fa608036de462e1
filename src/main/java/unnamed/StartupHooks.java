/*
 * Holds static hooks only and is never instantiated. onChatStarted writes one journal entry under
 * the Chat tag per call, so repeated calls write repeated entries.
 */
package unnamed;

import net.syronix.tools.Journal;

/**
 * Steps of the app's start that are told when a stage is done.
 */
public final class StartupHooks {
    private StartupHooks() {
    }

    /**
     * The chat's worker thread runs and its lifecycle is started: the start is written to the
     * journal.
     */
    public static void onChatStarted() {
        Journal.add("Chat", "Chat started");
    }
}
