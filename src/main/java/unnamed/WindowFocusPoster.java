/*
 * A plain holder of one untyped reference; null means no chat dialogs screen is in front.
 */
package unnamed;

/**
 * One for the app: the chat dialogs screen in front sets itself as focusHandler while it is
 * resumed and clears it when its view goes (ChatDialogsBaseFragment).
 */
public final class WindowFocusPoster {
    public Object focusHandler;
}
