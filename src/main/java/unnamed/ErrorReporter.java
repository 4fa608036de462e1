/*
 * Holds the shared state of chat dialog loading and has no logic of its own: the chat manager and
 * executor that loads use, the dialog lists by type, and the locale's popular channels with a flag
 * set while they are requested. The two map fields are one HashMap object, so a list put under a
 * type through either name is seen through the other.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import net.syronix.channels.ChatManager;

/**
 * The chat dialogs repository: the dialog lists loaded from the chat engine, by dialog type (-1 for
 * all types), and the list of popular channels for the device's locale, which is requested once
 * and added to those lists. Loads run on the dispatcher (ChatListLoader, searches).
 */
public final class ErrorReporter {
    public final ChatManager chatManager;
    public final Executor dispatcher;
    /** Loaded dialog lists by dialog type. */
    public final HashMap<Integer, List> dialogsCache = new HashMap<>();
    /** The same lists, as DialogCallbackAdapter reads them to add the locale's channels. */
    public final HashMap<Integer, List> entries = dialogsCache;
    /** The popular channels of the locale, once loaded; null before. */
    public List localeData;
    /** Set while the popular channels are being requested. */
    public boolean localeDataRequested;

    public ErrorReporter(ChatManager chatManager, Executor dispatcher) {
        this.chatManager = chatManager;
        this.dispatcher = dispatcher;
    }
}
