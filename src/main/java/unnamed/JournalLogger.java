package unnamed;

/**
 * The chat's journal log that the chat login form holds. Its users write their lines under the
 * "Chat" tag with net.syronix.tools.Journal.add and only check that the logger is there.
 */
public final class JournalLogger {
}
