/*
 * Adds the open and close steps that the chat and push subclasses chain to on top of
 * TerminalHistory, plus static helpers for subscribing to net.syronix.ui.Publisher events.
 * initialize finds the terminal folder and opens the history base there, and shutdown writes the
 * base caches to disk. networkServerName reads through the inherited network field.
 */
package net.syronix.metatrader5.terminal;

import android.content.Context;

import net.syronix.metatrader5.tools.FilePaths;

import unnamed.EventListener;

/**
 * The history part of the terminal as the chat and push classes build on it: made with the app's
 * context, opened with initialize(context) and closed with shutdown(), each class chaining to the
 * one below; with the subscriptions to the app's events (net.syronix.ui.Publisher, where the chat
 * publishes its own) and the trade server's name.
 */
public abstract class TerminalHistoryModule extends TerminalHistory {
    /**
     * The present chain reads the app's context itself (TerminalHistory sizes its cache from it);
     * the subclasses keep the one given here when initialized.
     */
    protected TerminalHistoryModule(Context context) {
        super();
    }

    /** opens the history base in the terminal's folder */
    public boolean initialize(Context context) {
        final StringBuilder terminalPath = FilePaths.getTerminalPath(context);
        // A null terminal path gives false without opening anything; otherwise the result is
        // whatever initializeHistory returns.
        return terminalPath != null && initializeHistory(terminalPath.toString());
    }

    /** saves the caches of the bases to disk */
    public void shutdown() {
        basesSaveCaches();
    }

    protected static boolean hasSubscriber(short event, EventListener subscriber) {
        // Subclasses can test this before calling addSubscriber, so the same listener is not added
        // twice for one event.
        return net.syronix.ui.Publisher.hasHandler(event, subscriber);
    }

    protected static void addSubscriber(short event, EventListener subscriber) {
        net.syronix.ui.Publisher.subscribe(event, subscriber);
    }

    /** the name of the trade server the terminal is connected to, or null */
    public final String networkServerName() {
        return network.networkServerName();
    }
}
