package unnamed;

/**
 * A one-shot event of the login flow, sent by TerminalAccountManager to the login screen.
 */
public interface Callback {
}
