/*
 * Declares a test on a session state and a shared default ThemeHelper.
 */
package unnamed;

public interface MessageFilter {
    ThemeHelper DEFAULT = new ThemeHelper((byte) 20);

    boolean accept(SessionState state);
}
