/*
 * A plain pair holder. first and second are untyped, so the receiving view model casts them back
 * to what its kind implies. A wrong pairing therefore surfaces as a ClassCastException there, not
 * here.
 */
package unnamed;

/**
 * Two dependencies handed to a view model together, as its factory pairs them: the task runner
 * and the web client (kind 26), or the context and its system services (kind 6).
 */
public final class DependencyBundle {
    public final Object first;
    public final Object second;
    public final byte kind;
    public final boolean flag;

    public DependencyBundle(Object first, Object second, byte kind, boolean flag) {
        this.first = first;
        this.second = second;
        this.kind = kind;
        this.flag = flag;
    }

    /**
     * The chat client and the notifications, as the activity's factory hands them to the startup
     * controller (TerminalStartupController); no kind.
     */
    public DependencyBundle(Object first, Object second) {
        // Kind 0 and flag false stand for no kind. A bundle from this form cannot be told apart
        // from one built explicitly with those values.
        this(first, second, (byte) 0, false);
    }
}
